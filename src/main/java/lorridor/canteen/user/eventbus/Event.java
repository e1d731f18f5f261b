/*
 * Wraps an EventType tag with an optional payload of any type, so one posted class can carry
 * different data; the one-argument constructor leaves the payload null, and both fields stay
 * mutable through setters.
 */
package lorridor.canteen.user.eventbus;

public class Event<T> {

	private T extraData;//自定义信息
	private EventType eventType;

	public Event(EventType eventType) {
		this.eventType = eventType;
	}

	public Event(EventType eventType, T extraData) {
		this.eventType = eventType;
		this.extraData = extraData;
	}

	public T getExtraData() {
		return extraData;
	}

	public void setExtraData(T extraData) {
		this.extraData = extraData;
	}

	public EventType getEventType() {
		return eventType;
	}

	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	@Override
	public String toString() {
		return "Event [extraData=" + extraData + ", eventType=" + eventType + "]";
	}
	

}
