package com.evletia.adrama.presentation.user;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import message.UserViewState;

/**
 * Returns a new UserViewState on every call; Moxy uses it.
 */
public class UserPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new UserViewState();
    }
}
