// Stand-in for the Yandex layout library's storage error (DivKit, not served).
package storage;

public class StorageError extends Exception {
    public StorageError(String message, Throwable cause) {
        super(message, cause);
    }
}
