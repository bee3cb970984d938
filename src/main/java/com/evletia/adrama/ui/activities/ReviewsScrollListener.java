/*
 * Turns endless-scroll page requests into review loads on the ReviewsActivity presenter, sharing
 * its loading flag and page counters.
 */
package com.evletia.adrama.ui.activities;

import app.player.touch.EndlessScrollListener;

import com.evletia.adrama.presentation.reviews.ReviewsPresenter;

public final class ReviewsScrollListener extends EndlessScrollListener {

    public final ReviewsActivity activity;

    public ReviewsScrollListener(ReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadPage(int page) {
        ReviewsPresenter presenter = activity.presenter;
        // loadedPage records the request even when it is skipped; isLoading is set before
        // loadReviews, so further calls are ignored until it is cleared, and pages past pageCount
        // are never fetched.
        presenter.loadedPage = page;
        if (!presenter.isLoading && page <= presenter.pageCount) {
            presenter.isLoading = true;
            presenter.loadReviews(page);
        }
    }
}
