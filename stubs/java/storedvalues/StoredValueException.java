// Stand-in for the Yandex layout library's stored value error (DivKit, not served).
package storedvalues;

public class StoredValueException extends Exception {
    public final int reason;

    public StoredValueException(String message, Throwable cause) {
        this(message, cause, 0);
    }

    public StoredValueException(String message, Throwable cause, int reason) {
        super(message, cause);
        this.reason = reason;
    }
}
