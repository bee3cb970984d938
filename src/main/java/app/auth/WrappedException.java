/*
 * App exception that wraps a throwable, with or without its own message; both constructors
 * delegate to the superclass.
 */
package app.auth;

import app.ui.AppException;

public final class WrappedException extends AppException {
    public WrappedException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
