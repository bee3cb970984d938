/*
 * Gives Moxy the view state for CommentsPresenter: each getViewState call builds a new
 * CommentsViewState to stand between the presenter and its views.
 */
package com.evletia.adrama.presentation.comments;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.comments.view.CommentsViewState;

public class CommentsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CommentsViewState();
    }
}
