/*
 * Backs the sign-up screen with three dependencies taken from the app injector's command set: the
 * authentication UserApi, a MainRepository and a UserCache. handleResponse applies a successful
 * reply by storing login, avatar, token, role, linked-account flags and the content-filter
 * settings. Any other reply shows the server message. Subscriptions are disposed in onDestroy.
 */
package com.evletia.adrama.presentation.auth.signup;

import com.google.gson.Gson;
import com.evletia.adrama.App;

import commands.CommandSet;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import data.MainRepository;

import repository.UserApi;
import repository.UserCache;

import app.signup.mvp.SignUpView;

import util.map.AppSettings;

@InjectViewState
public class SignUpPresenter extends MvpPresenter<SignUpView> {
    public final CompositeDisposable disposables;
    public final UserCache cache;
    public final UserApi repository;
    /** The community rules shown from the sign-up form. */
    public final MainRepository rulesRepository;

    /**
     * Each dependency is fetched once per presenter; each cast throws ClassCastException if its
     * command-set slot holds another type.
     */
    public SignUpPresenter() {
        CommandSet readFileOpt = App.injector.getCommandSet();
        this.repository = (UserApi) readFileOpt.authentication.get();
        this.rulesRepository = (MainRepository) readFileOpt.command3.get();
        this.cache = (UserCache) readFileOpt.user.get();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    public final void handleResponse(Object res) {
        try {
            // Unlike sign-in, only two outcomes exist here: success or a message. A reply with
            // neither key throws JSONException and reaches showMessage.
            JSONObject authPayload = new JSONObject(new Gson().toJson(res));
            if (authPayload.getBoolean("success")) {
                JSONObject results = authPayload.getJSONObject("results");
                String token = results.getString("token");
                App.userPrefs.edit().putString("login", results.getString("login")).apply();
                App.userPrefs.edit().putString("avatar", results.getString("avatar")).apply();
                App.userPrefs.edit().putString("token", token).apply();
                App.userPrefs.edit().putInt("role", results.getInt("role")).apply();
                App.userPrefs.edit().putBoolean("lvk", results.getBoolean("vk")).apply();
                App.userPrefs.edit().putBoolean("lgoogle", results.getBoolean("google")).apply();
                boolean hidebl = results.getBoolean("hidebl");
                AppSettings.putBoolean("hidebl", hidebl);
                boolean hideadult = results.getBoolean("hideadult");
                AppSettings.putBoolean("hideadult", hideadult);
                // online is optional and stays unchanged when absent.
                if (results.has("online")) {
                    boolean online = results.getBoolean("online");
                    App.settings.edit().putBoolean("online", online).apply();
                }
                getViewState().authorized();
            } else {
                getViewState().showError(authPayload.getString("message"));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            getViewState().showMessage(ex.getMessage());
        }
    }
}
