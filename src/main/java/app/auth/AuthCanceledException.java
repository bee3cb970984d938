/*
 * Checked exception for a canceled auth that carries the related token.
 */
package app.auth;

public final class AuthCanceledException extends Exception {
    public final String token;

    public AuthCanceledException(String token) {
        super("Auth canceled");
        this.token = token;
    }
}
