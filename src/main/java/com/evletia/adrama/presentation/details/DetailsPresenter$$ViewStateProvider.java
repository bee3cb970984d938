/*
 * Supplies Moxy with the view state for DetailsPresenter, building a new DetailsViewState on every
 * getViewState call.
 */
package com.evletia.adrama.presentation.details;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.mvp.release.DetailsViewState;

public class DetailsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DetailsViewState();
    }
}
