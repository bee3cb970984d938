/*
 * Handles a button press in a sign-in dialog for one login. Kind 0 sends an authorize request for
 * that login through the sign-in presenter's API. Kinds 1 and 2 pass the login to
 * SignInActivity.startSignUp with the matching type. The request is subscribed on the io
 * scheduler, wrapped with the main-thread scheduler, and reports to four SignInCallback instances
 * on the presenter that differ only in their kind argument.
 */
package com.evletia.adrama.ui.activities.auth;

import android.content.DialogInterface;

import util.Settings2;

import com.evletia.adrama.presentation.auth.signin.SignInPresenter;


import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import app.rx.operators.ScheduledObservable;

import ui.signin.SignInCallback;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

public final class SignInDialogClickListener implements DialogInterface.OnClickListener {
    // 0 = authorize with the login, 1 and 2 = open sign up with that type
    public final int kind;
    public final SignInActivity activity;
    public final String login;

    public SignInDialogClickListener(SignInActivity activity, String login, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.login = login;
    }

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (kind) {
			case 0:
				{
					SignInPresenter presenter = activity.presenter;
					// Each request sends Settings2.getClientInfo() along with the login.
					Single source = presenter.api.authorize(login, Settings2.getClientInfo()).subscribeOn(Schedulers.io());
					Scheduler mainScheduler = AndroidSchedulers.mainThread();
					ScheduledObservable observed = new ScheduledObservable(source, mainScheduler, 0);
					SignInCallback beforeCallback = new SignInCallback(presenter, 8);
					Single withCallback = new ActionObservable(observed, beforeCallback, 0);
					SignInCallback afterCallback = new SignInCallback(presenter, 9);
					SignInCallback successCallback = new SignInCallback(presenter, 10);
					SignInCallback errorCallback = new SignInCallback(presenter, 11);
					// ConsumerSingleObserver sends a success value to successCallback and an error
					// to errorCallback. CallbackObserver wraps it with afterCallback, and
					// ActionObservable attaches beforeCallback to the source.
					ConsumerSingleObserver observer = new ConsumerSingleObserver(successCallback, errorCallback);
					try {
						withCallback.subscribe(new CallbackObserver(observer, afterCallback));
					} catch (NullPointerException e) {
						throw e;
					} catch (Throwable e) {
						throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
					}
					// Adding the observer to the presenter's disposables lets the request be
					// disposed with the presenter's other subscriptions. This only happens after
					// subscribe returns normally.
					presenter.disposables.add(observer);
					return;
				}
			case 1:
				activity.startSignUp(1, login);
				return;
			// Any kind other than 0 and 1 opens sign-up with type 2.
			default:
				activity.startSignUp(2, login);
				return;
		}
	}
}
