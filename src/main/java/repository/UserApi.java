package repository;

import app.api.ApiRepository;

import io.reactivex.rxjava3.core.Single;

/**
 * Sign-in, sign-up and password recovery. The replies are the server's auth JSON: {"success": true,
 * "results": {"token", "login", "avatar", "role", ...}} or {"success": false, "message", ...}.
 */
public class UserApi extends ApiRepository {

    public Single<Object> login(String login, String password, String deviceId) {
        return api().login(token(), login, password, deviceId);
    }

    /**
     * Signs in with a social identity (the encoded credential).
     */
    public Single<Object> signIn(String credential, String deviceId) {
        return api().socialSignIn(token(), credential, deviceId);
    }

    /**
     * Restores the deleted account login and signs in.
     */
    public Single<Object> authorize(String login, String clientInfo) {
        return api().restoreAccount(token(), login, clientInfo);
    }

    public Single<Object> recovery(String email) {
        return api().recovery(token(), email);
    }

    public Single<Object> signUp(String nickname, String email, String password, String deviceId) {
        return api().signUp(token(), nickname, email, password, deviceId);
    }

    /**
     * Links the social identity uid to the existing account nickname (or e-mail) with password.
     */
    public Single<Object> signUpWithPassword(String nickname, String password, String uid, String deviceId) {
        return api().linkSocialAccount(token(), nickname, password, uid, deviceId);
    }

    /**
     * Creates an account bound to the social identity uid, with photo ("" for none).
     */
    public Single<Object> signUpWithEmail(String nickname, String email, String uid, String photo, String deviceId) {
        return api().socialSignUp(token(), nickname, email, uid, photo, deviceId);
    }
}
