package com.evletia.adrama.presentation.staff;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.staff.StaffViewState;

/**
 * Returns a new StaffViewState on every call; Moxy uses it.
 */
public class StaffPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StaffViewState();
    }
}
