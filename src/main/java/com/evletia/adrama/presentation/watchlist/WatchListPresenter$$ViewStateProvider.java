/*
 * Supplies Moxy with the view state for WatchListPresenter; each getViewState call builds a new
 * WatchListViewState.
 */
package com.evletia.adrama.presentation.watchlist;

import watchlistview.WatchListViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class WatchListPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new WatchListViewState();
    }
}
