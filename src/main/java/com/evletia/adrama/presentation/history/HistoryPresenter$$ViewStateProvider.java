/*
 * Supplies Moxy with a new HistoryViewState whenever a view state is requested for
 * HistoryPresenter.
 */
package com.evletia.adrama.presentation.history;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.history.mvp.HistoryViewState;

public class HistoryPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new HistoryViewState();
    }
}
