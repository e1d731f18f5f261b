package lorridor.canteen.user.utils;

public class OtherUtils {
    /**
     * Return the StackTraceElement for the calling method.
     *
     * @return the StackTraceElement for the calling method
     */
    public static StackTraceElement getCallerStackTraceElement() {
        // Fixed frame index: adding or removing a wrapper call changes which frame is returned.
        return Thread.currentThread().getStackTrace()[4];
    }
}
