package auth;

/**
 * The multi-kind callback profile.LoginCallback under the name this package's callers use; the
 * kinds are described and handled there.
 */
public final class LoginCallback extends profile.LoginCallback {
    public LoginCallback(Object target, Object value, Object extra, int kind) {
        super(target, value, extra, kind);
    }
}
