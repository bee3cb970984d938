// Stand-in for the VK SDK's API execution error (com.vk.api.sdk.exceptions.VKApiExecutionException, not served),
// which app/auth's ApiRequestException extends: the error code, the API method and the message. The two object
// arguments and the int mask are those of the SDK's constructor with default arguments; they are not kept.
package app.auth;

import app.ui.AppException;

public class ApiError extends AppException {
    public final int code;
    public final String method;

    public ApiError(int code, String method, String message, Object extra, Object marker, int defaultsMask) {
        super(message, 0, 0);
        this.code = code;
        this.method = method;
    }
}
