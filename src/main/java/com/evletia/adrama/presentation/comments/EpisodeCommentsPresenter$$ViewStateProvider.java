/*
 * Gives Moxy the view state for EpisodeCommentsPresenter: each getViewState call builds a new
 * EpisodeCommentsViewState for its views.
 */
package com.evletia.adrama.presentation.comments;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.comments.view.EpisodeCommentsViewState;

public class EpisodeCommentsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EpisodeCommentsViewState();
    }
}
