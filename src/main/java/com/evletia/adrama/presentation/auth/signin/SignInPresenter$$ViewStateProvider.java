/*
 * Supplies Moxy with a new SignInViewState each time the sign-in presenter asks for its view
 * state.
 */
package com.evletia.adrama.presentation.auth.signin;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ui.signin.SignInViewState;

public class SignInPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SignInViewState();
    }
}
