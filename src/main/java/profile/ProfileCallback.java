/*
 * Serves as the RxJava callback for many ProfilePresenter requests, with kind choosing what it
 * does. Used as a Consumer, it either shows the loading indicator, shows a Throwable's localized
 * message, or parses a JSON reply of the form {"success", "message", ...}. Used as an Action, it
 * hides the loading indicator. Every path ends at the presenter's view state, so nothing here
 * touches a view directly.
 */
package profile;

import com.evletia.adrama.App;
import com.evletia.adrama.presentation.profile.ProfilePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;

public final class ProfileCallback implements Consumer, Action {

    // kind selects which presenter callback this instance performs
    public final int kind;
    /**
     * Its view state receives every result this callback produces.
     */
    public final ProfilePresenter presenter;

    public ProfileCallback(ProfilePresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    /**
     * The loading kinds are 0, 3, 5, 9, 13 and 17. The error kinds are 2, 8, 12 and 16, plus every
     * kind that is not listed. The JSON reply kinds are 7, 11 and 15.
     */
    @Override
    public void accept(Object t) throws JSONException {
        switch (this.kind) {
            case 0: presenter.getViewState().showLoading(); break;
            case 2: presenter.getViewState().showMessage(((Throwable)t).getLocalizedMessage()); break;
            case 3: presenter.getViewState().showLoading(); break;
            case 5: presenter.getViewState().showLoading(); break;
            case 7: {
                // A reply that is not JSON, or that lacks "success", throws JSONException, which
                // leaves accept without any view update.
                JSONObject object = new JSONObject(JsonUtils.asString(t));
                if (object.getBoolean("success")) {
                    String avatar = object.getString("avatar");
                    // The avatar is saved to preferences before the view is told, so anything
                    // reading "avatar" afterwards sees the new value.
                    App.preferences.edit().putString("avatar", avatar).apply();
                    presenter.getViewState().setAvatar(avatar);
                    presenter.getViewState().userInfoUpdated();
                } else {
                    // A failed upload shows only the server's message and leaves the avatar
                    // unchanged.
                    presenter.getViewState().showMessage(object.getString("message"));
                }
                break;
            }
            case 8: presenter.getViewState().showMessage(((Throwable)t).getLocalizedMessage()); break;
            case 9: presenter.getViewState().showLoading(); break;
            case 11: {
                JSONObject object = new JSONObject(JsonUtils.asString(t));
                // The outcome is reported only through the message, whatever "success" holds.
                presenter.getViewState().showMessage(object.getString("message"));
                break;
            }
            case 12: presenter.getViewState().showMessage(((Throwable)t).getLocalizedMessage()); break;
            case 13: presenter.getViewState().showLoading(); break;
            case 15: {
                JSONObject object = new JSONObject(JsonUtils.asString(t));
                if (object.getBoolean("success")) {
                    // The deletion is reported only on success, but the message is shown either
                    // way.
                    presenter.getViewState().accountDeleted();
                }
                presenter.getViewState().showMessage(object.getString("message"));
                break;
            }
            // Unlike the other error kinds, this one also hides the loading indicator, because no
            // Action kind follows it to do so.
            case 16: presenter.getViewState().hideLoading(); presenter.getViewState().showMessage(((Throwable) t).getLocalizedMessage()); break;
            case 17: presenter.getViewState().showLoading(); break;
            // Any unlisted kind, including the kinds used as an Action, casts t to Throwable here.
            default: presenter.getViewState().showMessage(((Throwable)t).getLocalizedMessage()); break;
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1: presenter.getViewState().hideLoading(); break;
            case 4: presenter.getViewState().hideLoading(); break;
            case 6: presenter.getViewState().hideLoading(); break;
            case 10: presenter.getViewState().hideLoading(); break;
            case 14: presenter.getViewState().hideLoading(); break;
            default: presenter.getViewState().hideLoading(); break;
        }
    }

}
