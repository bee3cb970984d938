// Stand-in for the VK SDK's failed login result (com.vk.api.sdk.auth, not served).
package vkauth;

public final class AuthFailure extends AuthResult {
    public final AuthException error;

    public AuthFailure(AuthException error) {
        this.error = error;
    }
}
