/*
 * App exception built from a status string, with both numeric arguments zero.
 */
package app.auth;

import app.ui.AppException;

public final class ErrorResponseException extends AppException {
    public ErrorResponseException(String status) {
        super(status, 0, 0);
    }
}
