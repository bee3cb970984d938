/*
 * Supplies Moxy with the view state for the release list search presenter, a new
 * RecommendViewState on every call.
 */
package com.evletia.adrama.presentation.rls;

import releasesearch.RecommendViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ReleaseListSearchPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RecommendViewState();
    }
}
