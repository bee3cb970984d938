package com.evletia.adrama.presentation.search;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import search.SearchResultViewState;

/**
 * Returns a new SearchResultViewState on every call; Moxy uses it.
 */
public class SearchPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SearchResultViewState();
    }
}
