/*
 * Tags that let subscribers tell apart Event posts sharing one class.
 */
package lorridor.canteen.user.eventbus;

public enum EventType {
    
    //切换到首页
	HOME_INDEX, SELECT, SELECT_PRODUCT,SELECT_PRODUCT_E, SEND_CHANGE_SUPER,SEND_CHANGE_SUPER_E, Index, ORDERiNDEX,EventType, SELECT_ADDRESS;
    
}
