/*
 * Supplies Moxy with a new HomeViewState whenever a view state is requested for HomePresenter.
 */
package com.evletia.adrama.presentation.home;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import home.HomeViewState;

public class HomePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new HomeViewState();
    }
}
