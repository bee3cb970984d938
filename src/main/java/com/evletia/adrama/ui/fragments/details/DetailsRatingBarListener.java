/*
 * Sends the user's rating to the server when the rating bar settles on a new whole-number value.
 * The float is rounded and compared with the vote stored in the presenter's Rating. Only a
 * different value starts a rateRelease request on the io scheduler. Success goes to
 * RatingVoteAction, errors go to a DetailsResultCallback, and the observer is kept in the
 * presenter's disposables.
 */
package com.evletia.adrama.ui.fragments.details;

import android.widget.RatingBar;

import com.evletia.adrama.model.Rating;
import com.evletia.adrama.presentation.details.DetailsPresenter;

import app.mvp.release.DetailsResultCallback;

import app.playback.RatingVoteAction;


import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import operators.ObserverWithScheduler;
import errors.SubscribeErrors;

public final class DetailsRatingBarListener implements RatingBar.OnRatingBarChangeListener {

    public final DetailsFragment fragment;

    public DetailsRatingBarListener(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBarView, float rating, boolean fromUser) {
        DetailsPresenter presenter = fragment.presenter;

        // Math.round rounds half up, so 3.5 becomes 4 and 2.4 becomes 2.
        int ratingInt = Math.round(rating);
        Rating info = presenter.info.getRating();

        // fromUser is not checked, so any change, including a programmatic one, sends a request
        // whenever the rounded value differs from the stored vote.
        if (ratingInt != info.getVoted()) {
            Single source = presenter.releaseApi.rateRelease(presenter.releaseId, ratingInt)
                    .subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();

            RatingVoteAction voteAction = new RatingVoteAction(presenter, info, ratingInt, 5);
            DetailsResultCallback errorCallback = new DetailsResultCallback(presenter, 17);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(voteAction, errorCallback);

            try {
                // Same error handling as RxJava's subscribe: a NullPointerException passes
                // through, and anything else goes through SubscribeErrors.toNullPointer.
                source.subscribe(new ObserverWithScheduler(observer, mainThread));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }

            presenter.disposables.add(observer);
        }
    }
}
