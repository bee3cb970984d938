/*
 * Gives Moxy the view state for ConnectionEditPresenter: each getViewState call builds a new
 * ConnectionEditViewState for its views.
 */
package com.evletia.adrama.presentation.connection;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import tc.ConnectionEditViewState;

public class ConnectionEditPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ConnectionEditViewState();
    }
}
