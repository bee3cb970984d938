/*
 * Handles the positive button of several input dialogs, where mode fixes both the action and how
 * owner and input are cast. Mode 0 saves a user status, 1 sends a comment complaint, 2 creates a
 * custom list, 3 sends a complaint from release details, 4 saves a site mirror address, and any
 * other mode deletes a history entry. Modes 0 and 2 build one request chain: the work runs on the
 * io scheduler, the result is delivered on the main thread, and the observer is added to the
 * presenter's disposables after subscribing.
 */
package com.evletia.adrama.ui.activities;

import android.content.DialogInterface;
import android.util.Patterns;
import android.widget.EditText;

import util.map.AppSettings;

import com.evletia.adrama.model.history.History;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;
import com.evletia.adrama.presentation.user.UserPresenter;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.tabs.HistoryFragment;

import app.customlist.PresenterCallback;
import app.customlist.ReleaseActionView;
import app.ui.settings.RezkaSettingsFragment;

import handlers.ErrorHandler;


import useractions.UserPresenterAction;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import base.AuthFragment;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;
import errors.SubscribeErrors;

public final class UserDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object owner;
    public final Object input;

    public UserDialogClickListener(Object holder, int mode, Object input) {
        this.mode = mode;
        this.owner = holder;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        switch (mode) {

            case 0: {
                UserActivity activity = (UserActivity) owner;
                EditText status = (EditText) input;
                UserPresenter presenter = activity.presenter;
                int userId = activity.userId;
                String statusText = status.getText().toString();
                // The status is sent for activity.userId with the presenter's session;
                // UserPresenterAction codes 4 to 7 fill the ActionObservable, final callback,
                // success and error slots in that order.
                Single source = presenter.api.setStatus(presenter.session, userId, statusText).subscribeOn(Schedulers.io());
                Scheduler mainThread = AndroidSchedulers.mainThread();
                ScheduledObservable observed = new ScheduledObservable(source, mainThread, 0);
                UserPresenterAction subscribeAction = new UserPresenterAction(presenter, 4);
                Single task = new ActionObservable(observed, subscribeAction, 0);
                UserPresenterAction finallyAction = new UserPresenterAction(presenter, 5);
                UserPresenterAction successAction = new UserPresenterAction(presenter, 6);
                UserPresenterAction errorAction = new UserPresenterAction(presenter, 7);
                ConsumerSingleObserver observer = new ConsumerSingleObserver(successAction, errorAction);
                try {
                    task.subscribe(new CallbackObserver(observer, finallyAction));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                }
                presenter.disposables.add(observer);
                break;
            }

            case 1:
                CommentsActivity.sendComplaint((CommentsActivity) owner, (EditText) input);
                break;

            case 2: {
                AuthFragment authFragment = (AuthFragment) owner;
                EditText text = (EditText) input;
                BaseReleaseActionPresenter presenter = authFragment.getPresenter();
                String name = text.getText().toString();
                ReleaseActionView viewState;
                String message;
                // The name must be 5 to 50 characters, e.g. "Fav" (3) gets the too-short message
                // and 51 characters the too-long one, both through the shared showMessage call at
                // the end.
                if (name.length() < 5) {
                    viewState = (ReleaseActionView) presenter.getViewState();
                    message = "Название слишком короткое";
                } else {
                    if (name.length() <= 50) {
                        // Only the name comes from the user; every other createList argument is a
                        // fixed empty string or number, plus the stored token.
                        Single source = presenter.customListRepository.createList(AppSettings.getToken(), name, "", "", "", 1, 0, 0, "").subscribeOn(Schedulers.io());
                        Scheduler mainThread = AndroidSchedulers.mainThread();
                        ScheduledObservable observed = new ScheduledObservable(source, mainThread, 0);
                        PresenterCallback subscribeAction = new PresenterCallback(presenter, 5);
                        Single task = new ActionObservable(observed, subscribeAction, 0);
                        PresenterCallback finallyAction = new PresenterCallback(presenter, 6);
                        PresenterCallback successAction = new PresenterCallback(presenter, 7);
                        // Errors go to ErrorHandler rather than to a presenter callback.
                        ErrorHandler errorAction = new ErrorHandler(27);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver(successAction, errorAction);
                        try {
                            task.subscribe(new CallbackObserver(observer, finallyAction));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                        }
                        presenter.disposables.add(observer);
                        // Returning here skips the shared showMessage call, which is reached only
                        // from the two rejection paths.
                        return;
                    }
                    viewState = (ReleaseActionView) presenter.getViewState();
                    message = "Название слишком длинное";
                }
                viewState.showMessage(message);
                break;
            }

            case 3:
                DetailsFragment fragment = (DetailsFragment) owner;
                EditText comment = (EditText) input;
                DetailsFragment.submitComplaint(fragment, comment);
                break;

            case 4:
                RezkaSettingsFragment settingsFragment = (RezkaSettingsFragment) owner;
                EditText textUrl = (EditText) input;
                String url = textUrl.getText().toString();
                if (url.isEmpty()) {
                    settingsFragment.showErrorToast("Введите зеркало");
                } else {
                    url = url.toLowerCase(Locale.ROOT).replace(" ", "");
                    boolean isUrl = true;
                    if (!url.startsWith("http"))
                        url = "http://" + url;
                    if (url.endsWith("/")) {
                        url = url.substring(0, url.length() - 1);
                    }
                    // The address must parse as a URL, convert to a URI and match
                    // Patterns.WEB_URL; failing any check shows an error toast and stores nothing.
                    try {
                        URL uTest = new URL(url);
                        uTest.toURI();
                        if (!Patterns.WEB_URL.matcher(url).matches())
                            isUrl = false;
                    } catch (MalformedURLException | URISyntaxException ignored) {
                        isUrl = false;
                    }
                    if (isUrl) {
                        // The normalized address is saved in app settings, and the preference
                        // summary is updated only when the preference object exists.
                        AppSettings.putString("rzmr", url);
                        if (settingsFragment.mirrorPref != null)
                            settingsFragment.mirrorPref.setSummary(url);
                    } else
                        settingsFragment.showErrorToast("Введите корректный адрес сайта");
                }
                break;

            default:
                // Every mode above 4 deletes the given history entry through HistoryFragment.
                HistoryFragment.deleteHistoryItem((HistoryFragment) owner, (History) input);
                break;
        }
    }
}
