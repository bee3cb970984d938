/*
 * Supplies Moxy with a new PlayerViewState each time the bookmarks presenter asks for its view
 * state.
 */
package com.evletia.adrama.presentation.bookmarks;

import app.mvp.PlayerViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class BookmarksPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PlayerViewState();
    }
}
