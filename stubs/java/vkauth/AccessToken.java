// Stand-in for the VK SDK's access token (com.vk.api.sdk.auth, not served): the signed-in user's id, e-mail and token.
package vkauth;

public class AccessToken {
    public final long userId;
    public final String email;
    public final String accessToken;

    public AccessToken(long userId, String email, String accessToken) {
        this.userId = userId;
        this.email = email;
        this.accessToken = accessToken;
    }
}
