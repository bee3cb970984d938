/*
 * Supplies Moxy with a new MainViewState whenever a view state is requested for MainPresenter.
 */
package com.evletia.adrama.presentation.main;

import app.main.MainViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class MainPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MainViewState();
    }
}
