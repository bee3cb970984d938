package com.evletia.adrama.ui.activities.auth;

import android.content.DialogInterface;

import util.Settings2;

import com.evletia.adrama.presentation.auth.signin.SignInPresenter;

import dh.pa0;

import mh.g_2;
import mh.h_2;

import wh.f_2;

import callbacks.PresenterCallback;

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
					// This wraps authorize with presenter callbacks 8 to 11. PresenterCallback
					// picks the action by that number, so the numbers must stay in step with it.
					f_2 source = presenter.authRepository.authorize(login, Settings2.getClientInfo()).c(zh.e_2.a);
					g_2 mainScheduler = nh.c_2.a();
					f_2 observed = new f_2(source, mainScheduler, 0);
					PresenterCallback beforeCallback = new PresenterCallback(presenter, 8);
					h_2 withCallback = new wh.c_2(observed, beforeCallback, 0);
					PresenterCallback afterCallback = new PresenterCallback(presenter, 9);
					PresenterCallback successCallback = new PresenterCallback(presenter, 10);
					PresenterCallback errorCallback = new PresenterCallback(presenter, 11);
					th.a_2 observer = new th.a_2(successCallback, errorCallback);
					try {
						withCallback.a(new wh.a_2(observer, afterCallback));
					} catch (NullPointerException e) {
						throw e;
					} catch (Throwable e) {
						throw pa0.d(e, "subscribeActual failed", e);
					}
					// The observer is registered only after a successful subscribe. If subscribe
					// throws, it is never added.
					presenter.disposables.a(observer);
					return;
				}
			case 1:
				activity.startSignUp(1, login);
				return;
			// Every kind other than 0 and 1 opens sign-up with type 2.
			default:
				activity.startSignUp(2, login);
				return;
		}
	}
}
