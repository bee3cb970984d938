// Stand-in for the VK SDK's auth error (com.vk.api.sdk.exceptions, not served): why a login failed.
package vkauth;

public class AuthException extends Exception {
    public final String reason;
    public final boolean canceled;

    public AuthException(String reason, boolean canceled) {
        super(reason);
        this.reason = reason;
        this.canceled = canceled;
    }
}
