package com.evletia.adrama.presentation.person;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.presenter.PersonViewState;

/**
 * Returns a new PersonViewState on every call; Moxy uses it.
 */
public class PersonPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PersonViewState();
    }
}
