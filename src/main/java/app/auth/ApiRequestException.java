/*
 * API error whose code is 43 when type is 2, otherwise 29.
 */
package app.auth;

public final class ApiRequestException extends ApiError {
    public ApiRequestException(String method, String message, int type) {
        super(type == 2 ? 43 : 29, method, message, null, null, 1008);
    }
}
