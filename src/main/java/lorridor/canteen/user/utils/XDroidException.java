/*
 * Unchecked exception built from a message, a cause, or both; being a RuntimeException, it needs
 * no throws declaration.
 */
package lorridor.canteen.user.utils;

/**
 * Generic exception.
 */
public class XDroidException extends RuntimeException {
    private static final long serialVersionUID = -1;
    public XDroidException(String detailMessage) {
        super(detailMessage);
    }

    public XDroidException(Throwable throwable) {
        super(throwable);
    }

    public XDroidException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
