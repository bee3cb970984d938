// Stand-in for the VK SDK's successful login result (com.vk.api.sdk.auth, not served).
package vkauth;

public final class AuthSuccess extends AuthResult {
    public final AccessToken token;

    public AuthSuccess(AccessToken token) {
        this.token = token;
    }
}
