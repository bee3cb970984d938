package com.evletia.adrama.ui.fragments.details;

import android.widget.RatingBar;

import com.evletia.adrama.model.Rating;
import com.evletia.adrama.presentation.details.DetailsPresenter;

import mvp.PresenterCallback;

import app.playback.RatingVoteAction;

import config.ConfigBundle;

import mh.h_2;

/**
 * Sends a vote when the rating bar changes to a whole-star value different from the stored vote.
 */
public final class DetailsRatingBarListener implements RatingBar.OnRatingBarChangeListener {

    public final DetailsFragment fragment;

    public DetailsRatingBarListener(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBarView, float rating, boolean fromUser) {
        DetailsPresenter presenter = fragment.presenter;

        // Rounds half up to whole stars: 3.5 becomes 4 and 3.4 becomes 3.
        int ratingInt = Math.round(rating);
        Rating info = presenter.info.getRating();

        // fromUser is not checked, so setting the bar in code also reaches this point. The
        // equality check stops a request when the bar is set to the current vote.
        if (ratingInt != info.getVoted()) {
            h_2 source = presenter.releaseApi.rateRelease(presenter.releaseId2, ratingInt)
                    .c(zh.e_2.a);
            mh.g_2 mainThread = nh.c_2.a();

            RatingVoteAction voteAction = new RatingVoteAction(presenter, info, ratingInt, 5);
            PresenterCallback errorCallback = new PresenterCallback(presenter, 17);
            th.a_2 observer = new th.a_2(voteAction, errorCallback);

            try {
                // The observer receives the result on mainThread. NullPointerException is rethrown
                // unchanged and any other throwable is wrapped.
                source.a(new wh.e_2(observer, mainThread));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw ConfigBundle.wrapError(e, "subscribeActual failed", e);
            }

            // Keeps the request disposable with the presenter's other subscriptions.
            presenter.disposables.a(observer);
        }
    }
}
