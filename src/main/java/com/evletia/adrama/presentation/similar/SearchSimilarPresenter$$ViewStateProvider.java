package com.evletia.adrama.presentation.similar;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import searchsimilar.SearchResultViewState;

/**
 * Returns a new SearchResultViewState on every call; Moxy uses it.
 */
public class SearchSimilarPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SearchResultViewState();
    }
}
