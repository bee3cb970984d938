/*
 * Moxy presenter field shared by the recovery, sign-in and sign-up screens. The constructor
 * overload fixes kind and the presenter class. bind and providePresenter switch on that kind to
 * create a RecoveryPresenter, SignInPresenter or SignUpPresenter and store it in the presenter
 * field of RecoveryActivity, SignInActivity or SignUpActivity. The no-argument constructor gives
 * kind 0, the int one kind 1 and the Object one kind 2; their argument values are not stored.
 */
package com.evletia.adrama.ui.activities.auth;

import com.evletia.adrama.presentation.auth.recovery.RecoveryPresenter;
import com.evletia.adrama.presentation.auth.signin.SignInPresenter;
import com.evletia.adrama.presentation.auth.signup.SignUpPresenter;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public final class SignUpPresenterField extends PresenterField {
	// 0 = recovery, 1 = sign in, otherwise sign up; chosen by the constructor overload
	public final int kind;

	public SignUpPresenterField() {
		super("presenter", null, RecoveryPresenter.class);
		kind = 0;
	}

	@Override
	public final void bind(Object target, MvpPresenter presenter) {
		// The target must match the kind; for example, a kind 2 field bound to a SignInActivity
		// throws ClassCastException.
		switch (kind) {
			case 0:
				((RecoveryActivity) target).presenter = (RecoveryPresenter) presenter;
				return;
			case 1:
				((SignInActivity) target).presenter = (SignInPresenter) presenter;
				return;
			default:
				((SignUpActivity) target).presenter = (SignUpPresenter) presenter;
				return;
		}
	}

	@Override
	public final MvpPresenter providePresenter(Object delegateTag) {
		// Each call returns a new presenter built with its no-argument constructor.
		switch (kind) {
			case 0:
				{
					RecoveryActivity target = (RecoveryActivity) delegateTag;
					return new RecoveryPresenter();
				}
			case 1:
				{
					SignInActivity target = (SignInActivity) delegateTag;
					return new SignInPresenter();
				}
			default:
				{
					SignUpActivity target = (SignUpActivity) delegateTag;
					return new SignUpPresenter();
				}
		}
	}

	public SignUpPresenterField(int i) {
		super("presenter", null, SignInPresenter.class);
		kind = 1;
	}

	public SignUpPresenterField(Object o) {
		super("presenter", null, SignUpPresenter.class);
		kind = 2;
	}
}
