// Stand-in for the VK SDK's base API exception (com.vk.api.sdk.exceptions.VKApiException, not served), which the
// SDK classes of app/auth extend: an Exception with the message and cause forms they call.
package app.ui;

public class AppException extends Exception {
    public AppException(String message, int unused1, int unused2) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
