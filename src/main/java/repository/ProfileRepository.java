package repository;

import app.api.ApiRepository;

import io.reactivex.rxjava3.core.Single;

import okhttp3.MultipartBody;

/**
 * The signed-in user's profile: linked social accounts, content filters, nickname, password,
 * avatar and the account itself, and the status of a user.
 */
public class ProfileRepository extends ApiRepository {

    /**
     * Links a social identity ("<provider>-1" unlinks it): {"success", "value", "message"}.
     */
    public Single<Object> fetchProfileByUrl(String social) {
        return api().linkSocial(token(), social);
    }

    /**
     * Sets a content filter ("hidebl" or "hideadult"): {"success", "value", "message"}.
     */
    public Single<Object> fetchProfile(String key, boolean value) {
        return api().setFilter(token(), key, value);
    }

    public Single<Object> changeNickname(String nickname) {
        return api().changeNickname(token(), nickname);
    }

    public Single<Object> changePassword(String password, String newPassword) {
        return api().changePassword(token(), password, newPassword);
    }

    /**
     * Deletes the account (restorable for a while).
     */
    public Single<Object> deleteAccount() {
        return api().deleteAccount(token());
    }

    /**
     * Sends a new avatar image: {"success", "avatar" | "message"}.
     */
    public Single<Object> uploadAvatar(MultipartBody.Part image) {
        return api().uploadAvatar(part(token()), image);
    }

    /**
     * Reports user userId (reason: 1 spam, 2 abuse, 3 avatar, -1 none picked) with the text;
     * session is the session token the caller sends with this request.
     */
    public Single<Object> reportUser(String session, int userId, int reason, String text) {
        return api().setUserStatus(session, userId, reason, text);
    }

    /**
     * Whether the user of session has blocked user userId: {"success", "blocked", "message"}.
     */
    public Single<Object> getBlocked(String session, int userId) {
        return api().getUserBlocked(session, userId);
    }

    /**
     * Blocks (blocked true) or unblocks user userId for the user of session: {"success",
     * "blocked", "message"}.
     */
    public Single<Object> setBlocked(String session, int userId, boolean blocked) {
        return api().blockUser(session, userId, blocked);
    }
}
