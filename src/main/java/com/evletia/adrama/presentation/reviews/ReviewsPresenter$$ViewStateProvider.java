/*
 * Gives Moxy the view state for the reviews presenter by returning a new ReviewsViewState on every
 * getViewState call.
 */
package com.evletia.adrama.presentation.reviews;

import app.reviews.view.ReviewsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ReviewsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ReviewsViewState();
    }
}
