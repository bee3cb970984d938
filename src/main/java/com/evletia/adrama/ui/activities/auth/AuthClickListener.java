/*
 * Handles a click for one of two forms, chosen by mode. With mode 0 it validates sign-up input
 * from a SignUpActivity and starts one of three repository sign-up calls. With any other mode it
 * builds a test HTTP client that goes through a user-entered, authenticated proxy for a
 * ProxySettingsFragment. The constructor only stores the target, four EditTexts and one extra
 * view, and onClick reads them, so target and checkableView must have the types the chosen branch
 * casts them to. Each sign-up request is subscribed on the io scheduler, observed on the Android
 * main thread, and reports to SignUpPresenterAction objects with distinct numeric codes, while the
 * proxy check reports through ProxyCheckCallback.
 */
package com.evletia.adrama.ui.activities.auth;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.evletia.adrama.presentation.auth.signup.SignUpPresenter;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import network.ProxyCheckCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.player.touch.ProxyAuthenticator;

import app.ui.settings.ProxySettingsFragment;

import app.signup.mvp.SignUpPresenterAction;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import util.map.AppSettings;

import vh.d_2;

import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import regex.RegexMatch;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class AuthClickListener implements View.OnClickListener {
    /**
     * 0 selects the sign-up branch; every other value selects the proxy branch.
     */
    public final int mode;
    /**
     * A CheckBox for sign-up type 2 and a Dialog for the proxy branch; it is cast only inside the
     * branch that uses it, so the other sign-up types never touch it.
     */
    public final KeyEvent.Callback checkableView;
    public final EditText fourthField;
    public final EditText secondField;
    /**
     * Cast to SignUpActivity when mode is 0 and to ProxySettingsFragment otherwise; a wrong type
     * throws ClassCastException at click time, not at construction.
     */
    public final Object target;
    public final EditText thirdField;
    public final EditText firstField;

    public AuthClickListener(Object target, EditText firstField, EditText secondField, EditText thirdField, EditText fourthField, KeyEvent.Callback checkableView, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
        this.checkableView = checkableView;
    }

    @Override
    public final void onClick(View view) {
        RegexMatch match;
        // Declared outside the switch, but it is counted and read only in sign-up type 0.
        int m_spaces = 0;
        switch (mode) {
            case 0:
                EditText registerSecondField = secondField;
                EditText registerPasswordField = thirdField;
                EditText registerConfirmPasswordField = fourthField;
                KeyEvent.Callback ruleCheckBox = checkableView;
                SignUpActivity activity = (SignUpActivity) target;
                EditText nicknameField;
                // activity.type chooses the form: 0 takes a nickname, an email and two passwords;
                // 1 takes a nickname and a password plus the activity's uid; 2 takes a nickname
                // and an email plus the uid and a photo; any other value ignores the click.
                switch (activity.type) {
                    case 0: {
                        nicknameField = firstField;
                        SignUpPresenter presenter = activity.presenter;
                        String nickname = nicknameField.getText().toString();
                        String email = registerSecondField.getText().toString();
                        String password = registerPasswordField.getText().toString();
                        String confirmPassword = registerConfirmPasswordField.getText().toString();
                        // Any character outside ASCII digits and letters, Cyrillic letters
                        // including Ё and ё, whitespace, underscore, em dash and hyphen makes find
                        // succeed; for example "nick!" is caught at the exclamation mark. The
                        // pattern is compiled again on every click.
                        Pattern nicknamePattern = Pattern.compile("[^0-9A-Za-zА-Яа-яЁё\\s_—-]");
                        Matcher nicknameMatcher = nicknamePattern.matcher(nickname);
                        if (nicknameMatcher.find(0)) {
                            match = new RegexMatch(nicknameMatcher, nickname);
                        } else {
                            match = null;
                        }
                        // A disallowed character is reported before the counts and the length are
                        // checked, so this message takes precedence over every later one.
                        if (match != null) {
                            presenter.getViewState().showInvalidLogin();
                            return;
                        }
                        // Each separator character may occur at most three times in a nickname
                        char[] symbols = nickname.toCharArray();
                        int m_underscores = 0;
                        int m_hyphens = 0;
                        int m_emDashes = 0;
                        int length = symbols.length;
                        // Only the plain space is counted, so tabs or other whitespace that the
                        // pattern allows are not limited.
                        for (int i = 0; i < length; i++) {
                            char ch = symbols[i];
                            if (ch == '_') {
                                m_underscores++;
                            } else if (ch == ' ') {
                                m_spaces++;
                            } else if (ch == '—') {
                                m_emDashes++;
                            } else if (ch == '-') {
                                m_hyphens++;
                            }
                        }
                        // Example: "a_b_c_d_e" has four underscores and is rejected even though
                        // every character in it is allowed.
                        if ((m_underscores > 3) || (m_spaces > 3) || (m_emDashes > 3) || (m_hyphens > 3)) {
                            presenter.getViewState().showInvalidLogin();
                            return;
                        }
                        // Length is checked only after the character rules, so "ab" passes them
                        // and then gets the minimum-length error.
                        if (nickname.length() < 4) {
                            presenter.getViewState().showError("Минимальная длина никнейма 4 символа");
                            return;
                        }
                        // The email check only looks for an @ anywhere in the text, so "@" on its
                        // own passes.
                        if (email.contains("@")) {
                            // Order decides the message: passwords "abc" and "abd" get the
                            // mismatch error rather than the length error, because equality is
                            // tested first; matching passwords shorter than six characters get the
                            // length error.
                            if (password.equals(confirmPassword)) {
                                if (password.length() < 6) {
                                    presenter.getViewState().showError("Минимальная длина пароля 6 символов");
                                    return;
                                } else {
                                    // The call is subscribed on the io scheduler, and its result
                                    // is moved to the main thread through ScheduledObservable
                                    // before any presenter action sees it.
                                    Single signUpRequest = presenter.repository.signUp(nickname, email, password, AppSettings.deviceId()).subscribeOn(Schedulers.io());
                                    Scheduler mainThread = AndroidSchedulers.mainThread();
                                    ScheduledObservable observedRequest = new ScheduledObservable(signUpRequest, mainThread, 0);
                                    SignUpPresenterAction onStart = new SignUpPresenterAction(presenter, 12);
                                    ActionObservable startedRequest = new ActionObservable(observedRequest, onStart, 0);
                                    SignUpPresenterAction onFinish = new SignUpPresenterAction(presenter, 13);
                                    Single finishedRequest = new d_2(startedRequest, 1, onFinish);
                                    SignUpPresenterAction onSuccess = new SignUpPresenterAction(presenter, 14);
                                    SignUpPresenterAction onError = new SignUpPresenterAction(presenter, 15);
                                    // Codes 12 to 15 are this form's presenter actions; type 1
                                    // uses 0 to 3 and type 2 uses 4 to 7, so each form keeps its
                                    // own range.
                                    ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                                    finishedRequest.subscribe(observer);
                                    // The observer is kept in the presenter's disposables, so the
                                    // subscription stays with the presenter after onClick returns.
                                    presenter.disposables.add(observer);
                                    return;
                                }
                            }
                            presenter.getViewState().showError("Пароли не совпадают");
                            return;
                        }
                        presenter.getViewState().showError("Введите корректный Email");
                        return;
                    }
                    case 1: {
                        nicknameField = firstField;
                        registerPasswordField = thirdField;
                        SignUpPresenter presenter = activity.presenter;
                        String nickname = nicknameField.getText().toString();
                        String password = registerPasswordField.getText().toString();
                        String uid = activity.uid;
                        String authType = activity.authType;
                        // This form checks only the password length; the nickname is sent without
                        // the pattern, count or length checks of type 0.
                        if (password.length() < 6) {
                            presenter.getViewState().showError("Минимальная длина пароля 6 символов");
                            return;
                        }
                        // Empty, "0" and "-1" ids are sent unchanged
                        String encodedUid = !uid.isEmpty() && !uid.equals("0") && !uid.equals("-1") ? AppSettings.encodeUid(uid, authType) : uid;
                        Single signUpRequest = presenter.repository.signUpWithPassword(nickname, password, encodedUid, AppSettings.deviceId()).subscribeOn(Schedulers.io());
                        Scheduler mainThread = AndroidSchedulers.mainThread();
                        ScheduledObservable observedRequest = new ScheduledObservable(signUpRequest, mainThread, 0);
                        SignUpPresenterAction onStart = new SignUpPresenterAction(presenter, 0);
                        ActionObservable startedRequest = new ActionObservable(observedRequest, onStart, 0);
                        SignUpPresenterAction onFinish = new SignUpPresenterAction(presenter, 1);
                        Single finishedRequest = new d_2(startedRequest, 1, onFinish);
                        SignUpPresenterAction onSuccess = new SignUpPresenterAction(presenter, 2);
                        SignUpPresenterAction onError = new SignUpPresenterAction(presenter, 3);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                        finishedRequest.subscribe(observer);
                        presenter.disposables.add(observer);
                        return;
                    }
                    case 2: {
                        nicknameField = firstField;
                        // Throws ClassCastException unless checkableView is a CheckBox for this
                        // form.
                        CompoundButton storyCheckBox = (CheckBox) ruleCheckBox;
                        SignUpPresenter presenter = activity.presenter;
                        String nickname = nicknameField.getText().toString();
                        String email = registerSecondField.getText().toString();
                        String uid = activity.uid;
                        boolean checked = storyCheckBox.isChecked();
                        String googlePhoto = activity.googlePhoto;
                        String authType = activity.authType;
                        // Unlike type 0, this form applies no character or separator rules, only
                        // the four-character minimum.
                        if (nickname.length() < 4) {
                            presenter.getViewState().showError("Минимальная длина Никнейма 4 символа");
                            return;
                        }
                        if (email.contains("@")) {
                            // The photo is only sent when the box is checked
                            String photo = !googlePhoto.isEmpty() && !checked ? "" : googlePhoto;
                            String encodedUid = !uid.isEmpty() && !uid.equals("0") && !uid.equals("-1") ? AppSettings.encodeUid(uid, authType) : uid;
                            // Example: a non-empty photo with the box unchecked is sent as "", and
                            // an empty photo stays "" whether or not the box is checked.
                            Single signUpRequest = presenter.repository.signUpWithEmail(nickname, email, encodedUid, photo, AppSettings.deviceId()).subscribeOn(Schedulers.io());
                            Scheduler mainThread = AndroidSchedulers.mainThread();
                            ScheduledObservable observedRequest = new ScheduledObservable(signUpRequest, mainThread, 0);
                            SignUpPresenterAction onStart = new SignUpPresenterAction(presenter, 4);
                            ActionObservable startedRequest = new ActionObservable(observedRequest, onStart, 0);
                            SignUpPresenterAction onFinish = new SignUpPresenterAction(presenter, 5);
                            Single finishedRequest = new d_2(startedRequest, 1, onFinish);
                            SignUpPresenterAction onSuccess = new SignUpPresenterAction(presenter, 6);
                            SignUpPresenterAction onError = new SignUpPresenterAction(presenter, 7);
                            ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                            finishedRequest.subscribe(observer);
                            presenter.disposables.add(observer);
                            return;
                        }
                        presenter.getViewState().showError("Введите корректную Почту");
                        return;
                    }
                    // Every inner case returns, and this default does too, so control never falls
                    // through into the proxy branch below.
                    default:
                        return;
                }
            // Any mode other than 0 lands here; the fields hold the username, password, host and
            // port, in that order.
            default:
                EditText proxyUsernameField = firstField;
                EditText proxyPasswordField = secondField;
                EditText proxyHostField = thirdField;
                EditText proxyPortField = fourthField;
                Dialog playerBottomSheet = (Dialog) checkableView;
                ProxySettingsFragment fragment = (ProxySettingsFragment) target;
                String username = proxyUsernameField.getText().toString();
                String password = proxyPasswordField.getText().toString();
                String host = proxyHostField.getText().toString();
                String port = proxyPortField.getText().toString();

                // All four fields must be non-empty; a value made only of spaces still counts as
                // filled.
                if (!username.isEmpty() && !password.isEmpty() && !host.isEmpty() && !port.isEmpty()) {
                    int portNumber;
                    ProxyAuthenticator authenticator = new ProxyAuthenticator(username, password, 3);

                    OkHttpClient httpClient;
                    // A port that is no number, or one outside 0..65535, ends here with the
                    // invalid-data toast.
                    try {
                        // A non-numeric port such as "80a" throws NumberFormatException here.
                        portNumber = Integer.parseInt(port);
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        TimeUnit timeUnit = TimeUnit.SECONDS;
                        // Each phase of the test call is limited to five seconds, so a dead proxy
                        // fails the check quickly instead of leaving it waiting.
                        builder.connectTimeout(5L, timeUnit);
                        builder.readTimeout(5L, timeUnit);
                        builder.writeTimeout(5L, timeUnit);
                        // createUnresolved performs no DNS lookup, so the host name is only
                        // resolved when the client connects.
                        java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, portNumber));
                        builder.proxy(proxy);
                        // OkHttp consults this authenticator when the proxy asks for
                        // authentication, and this is the only place where the entered username
                        // and password are passed to the client.
                        builder.proxyAuthenticator(authenticator);
                        httpClient = builder.build();
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.showErrorToast("Введите корректные данные");
                        return;
                    }
                    // A test request through the proxy checks that it works
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url("https://google.com/");
                    requestBuilder.method("GET", null);
                    // enqueue runs the call on OkHttp's own threads and returns at once; the
                    // callback receives the fragment, the credentials, the parsed port and the
                    // dialog, so all result handling happens there.
                    httpClient.newCall(requestBuilder.build()).enqueue(new ProxyCheckCallback(fragment, username, password, host, portNumber, playerBottomSheet));
                    // This toast appears immediately after enqueueing, before the outcome of the
                    // check is known.
                    fragment.showErrorToast("Проверка прокси...");
                } else {
                    fragment.showErrorToast("Заполните все поля");
                }
        }

    }
}
