package profile;

import util.map.AppSettings;

import prefs.PrefsUtils;

import com.evletia.adrama.App;
import com.evletia.adrama.presentation.profile.ProfilePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The meaning of login depends on kind. It is a social provider for 0, a settings key for 1 and 2,
 * and a new username otherwise.
 */
public final class LoginCallback implements Consumer {

    public final int kind;
    public final ProfilePresenter presenter;
    public final String login;

    public LoginCallback(ProfilePresenter presenter, String login, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.login = login;
    }

    @Override
    public void accept(Object t) throws JSONException {
        switch (this.kind) {
            case 0: {
                JSONObject object = new JSONObject(JsonUtils.asString(t));
                if (object.getBoolean("success")) {
                    boolean value = object.getBoolean("value");
                    // Only "vk" is stored under "lvk". Every other provider goes to "lgoogle".
                    if (login.equals("vk")) {
                        PrefsUtils.putBoolean(App.preferences, "lvk", value);
                    } else {
                        PrefsUtils.putBoolean(App.preferences, "lgoogle", value);
                    }
                    presenter.getViewState().updateLinkedSocialTitle();
                }
                presenter.getViewState().showMessage(object.getString("message"));
                break;
            }
            case 1: {
                JSONObject object = new JSONObject(JsonUtils.asString(t));
                if (object.getBoolean("success")) {
                    // The server's value is saved under the key held in login.
                    AppSettings.saveBoolean(login, object.getBoolean("value"));
                } else {
                    presenter.getViewState().hideLoading();
                    // Only "hidebl" triggers failedHideBL. Any other key reports failedHideAdult.
                    if (login.equals("hidebl")) presenter.getViewState().failedHideBL(); else presenter.getViewState().failedHideAdult();
                }
                presenter.getViewState().showMessage(object.getString("message"));
                break;
            }
            // t must be a Throwable. The view toggle is reset before the error text shows.
            case 2: presenter.getViewState().hideLoading(); if (login.equals("hidebl")) presenter.getViewState().failedHideBL(); else presenter.getViewState().failedHideAdult(); presenter.getViewState().showMessage(((Throwable)t).getLocalizedMessage()); break;
            default: {
                JSONObject object = new JSONObject(JsonUtils.asString(t));
                if (object.getBoolean("success")) {
                    // The username is stored only after the server confirms success.
                    App.preferences.edit().putString("login", login).apply();
                    presenter.getViewState().setUsername();
                    presenter.getViewState().userInfoUpdated();
                }
                presenter.getViewState().showMessage(object.getString("message"));
                break;
            }
        }
    }

}
