/*
 * Drives the sign-in screen. signIn encodes the credentials and sends them with the device id
 * through UserApi on the IO scheduler. Start, finish, success and error are reported through
 * SignInCallback objects tagged 0 to 3, with the main-thread scheduler given to
 * ScheduledObservable. handleResponse reads a server reply as JSON. On success it stores the
 * session details in user preferences and app settings; otherwise it sends the view to account
 * recovery, social sign-up or an error. Subscriptions are held in a CompositeDisposable that
 * onDestroy disposes.
 */
package com.evletia.adrama.presentation.auth.signin;

import com.google.gson.Gson;
import com.evletia.adrama.App;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import errors.SubscribeErrors;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import repository.UserApi;

import io.reactivex.rxjava3.schedulers.Schedulers;

import ui.signin.SignInCallback;
import ui.signin.SignInView;

import util.map.AppSettings;

@InjectViewState
public class SignInPresenter extends MvpPresenter<SignInView> {
    public final UserApi api = (UserApi) App.injector.getCommandSet().authentication.get();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final void handleResponse(Object res) {
        try {
            // Gson re-serialises the arbitrary reply so org.json can read it by key; any missing
            // or mistyped key throws JSONException and jumps to the catch.
            JSONObject authPayload = new JSONObject(new Gson().toJson(res));
            // Branches are tried in order: success, then a deleted marker (recovery with its t
            // value), then a social marker, and otherwise the server message.
            if (authPayload.getBoolean("success")) {
                JSONObject results = authPayload.getJSONObject("results");
                String token = results.getString("token");
                // Each value uses its own editor and apply call, so each one is saved
                // asynchronously on its own.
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
                boolean dmcad = results.getBoolean("hideadult");
                AppSettings.putBoolean("hideadult", dmcad);
                // online is optional; when it is absent, the previous setting is kept.
                if (results.has("online")) {
                    boolean online = results.getBoolean("online");
                    App.settings.edit().putBoolean("online", online).apply();
                }
                getViewState().authorized();
            } else if (authPayload.has("deleted")) {
                getViewState().showRecoverAccount(
                        authPayload.getString("deleted"),
                        authPayload.getString("t"));
            } else if (authPayload.has("social")) {
                getViewState().signUpSocial(authPayload.getString("social"));
            } else {
                getViewState().showError(authPayload.getString("message"));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            getViewState().showMessage(ex.getMessage());
        }
    }

    public final void signIn(String email, String password) {
        // Only a non-empty email other than "0" or "-1" is encoded with the password; otherwise
        // the raw email is sent and the password is ignored, so "-1" is sent as "-1".
        String credential = !email.isEmpty() && !email.equals("0") && !email.equals("-1")
                ? AppSettings.encodeCredentials(email, password)
                : email;
        Single request = api.signIn(credential, AppSettings.getDeviceId()).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(request, mainThread, 0);
        SignInCallback onStart = new SignInCallback(this, 0);
        Single source = new ActionObservable(observed, onStart, 0);
        SignInCallback onFinish = new SignInCallback(this, 1);
        SignInCallback onSuccess = new SignInCallback(this, 2);
        SignInCallback onError = new SignInCallback(this, 3);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        // Exceptions from subscribe are rethrown; anything other than a NullPointerException is
        // first converted by SubscribeErrors.toNullPointer.
        try {
            source.subscribe(new CallbackObserver(observer, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        // Holding the observer lets onDestroy cancel a request that is still in flight.
        disposables.add(observer);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
