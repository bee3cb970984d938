/*
 * Supplies Moxy with a new EpisodesViewState each time getViewState is called, giving the episodes
 * presenter its view state.
 */
package com.evletia.adrama.presentation.episodes;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import wc.EpisodesViewState;

public class EpisodesPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EpisodesViewState();
    }
}
