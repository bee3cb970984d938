/*
 * Supplies Moxy with a new SignUpViewState each time the sign-up presenter asks for its view
 * state.
 */
package com.evletia.adrama.presentation.auth.signup;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.signup.mvp.SignUpViewState;

public class SignUpPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SignUpViewState();
    }
}
