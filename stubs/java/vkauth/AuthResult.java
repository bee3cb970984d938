// Stand-in for the VK SDK's login result (com.vk.api.sdk.auth, not served): AuthSuccess or AuthFailure.
package vkauth;

public abstract class AuthResult {
    AuthResult() {
    }
}
