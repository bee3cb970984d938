/*
 * Handles results from activities launched by DetailsFragment and writes the returned counts and
 * rating back into the presenter's release data and the screen. Action 0 serves the reviews and
 * comments launcher. On RESULT_OK it updates either the reviews or the comments count, plus the
 * rating buckets when a vote came back; on any other result it may show an interstitial ad. Other
 * actions re-read the release's connections from the presenter's cache on RESULT_OK and show them
 * as genres. onActivityResult forwards every result to handleResult, which does the switching.
 */
package com.evletia.adrama.ui.fragments.details;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.model.Rating;
import com.evletia.adrama.model.ReleaseInfo;
import com.evletia.adrama.model.ReleaseInfoResult;
import com.evletia.adrama.presentation.details.DetailsPresenter;
import com.evletia.adrama.ui.activities.MainActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class DetailsActivityResultCallback implements ActivityResultCallback {

    public final int action;
    public final DetailsFragment fragment;

    public DetailsActivityResultCallback(DetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    public final void handleResult(ActivityResult result) {
        switch (action) {
            case 0:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        // A missing count extra gives 0, so the visible count is set to zero
                        // rather than left unchanged.
                        int count = intent.getIntExtra("count", 0);

                        TextView tv;
                        String text;

                        // A non-null "reviews" extra marks a result from the reviews screen, and
                        // anything else is treated as comments.
                        if (intent.getStringExtra("reviews") != null) {
                            DetailsPresenter presenter = fragment.presenter;
                            if (presenter != null) {
                                ReleaseInfo info = presenter.info;
                                if (info != null) {
                                    info.setReviewsCount(count);
                                }
                                DetailsPresenter votePresenter = fragment.presenter;
                                // -1 means no vote came back, and the bucket update runs only when
                                // the returned vote differs from the stored one.
                                int vote = intent.getIntExtra("rating_vote", -1);
                                if (vote != -1 && votePresenter.info != null) {
                                    Rating rating = votePresenter.info.getRating();
                                    if (vote != rating.getVoted()) {
                                        int voted = rating.getVoted();
                                        // move the previous vote to the new value
                                        if (voted > 0) {
                                            if (voted == 1) {
                                                rating.decRatingVoteOneCount();
                                            } else if (voted == 2) {
                                                rating.decRatingVoteTwoCount();
                                            } else if (voted == 3) {
                                                rating.decRatingVoteThreeCount();
                                            } else if (voted == 4) {
                                                rating.decRatingVoteFourCount();
                                            } else if (voted == 5) {
                                                rating.decRatingVoteFiveCount();
                                            }
                                        } else {
                                            rating.incRatingVoteCount();
                                        }
                                        // A vote outside 1 to 5 increments no bucket, but it is
                                        // still stored by setVoted below.
                                        if (vote == 1) {
                                            rating.incRatingVoteOneCount();
                                        } else if (vote == 2) {
                                            rating.incRatingVoteTwoCount();
                                        } else if (vote == 3) {
                                            rating.incRatingVoteThreeCount();
                                        } else if (vote == 4) {
                                            rating.incRatingVoteFourCount();
                                        } else if (vote == 5) {
                                            rating.incRatingVoteFiveCount();
                                        }
                                        rating.setVoted(vote);
                                        votePresenter.getViewState().showRating(rating);
                                    }
                                }
                            }
                            // Each branch picks a title view and label, "Отзывы" (reviews) or
                            // "Комменты" (comments), for the shared setCountText call.
                            tv = fragment.reviewsTitle;
                            text = "Отзывы";
                        } else {
                            DetailsPresenter presenter = fragment.presenter;
                            if (presenter != null) {
                                ReleaseInfo info = presenter.info;
                                if (info != null) {
                                    info.setCommentsCount(count);
                                }
                            }
                            tv = fragment.commentsTitle;
                            text = "Комменты";
                        }

                        DetailsFragment.setCountText(tv, text, count);
                    }
                } else if (fragment.getActivity() != null && AppSettings.shouldShowAds()
                        && App.preferences.getBoolean("adexcm", false)) {
                    ((MainActivity) fragment.requireActivity()).showInterstitialAd();
                }
                return;
            default:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    DetailsPresenter presenter = fragment.presenter;
                    // Reads from the release cache, not the network, so genres refresh only when
                    // the cache already holds this release's info and its connections.
                    ReleaseInfoResult releaseInfo = presenter.releaseCache.getReleaseInfo(presenter.releaseId);
                    if (releaseInfo != null && releaseInfo.getConnections() != null) {
                        presenter.getViewState().showGenres(releaseInfo.getConnections());
                    }
                }
                return;
        }
    }

    @Override
    public final void onActivityResult(Object object) {
        // Both branches call handleResult, which does its own switch on action.
        switch (action) {
            case 0:
                handleResult((ActivityResult) object);
                return;
            default:
                handleResult((ActivityResult) object);
                return;
        }
    }
}
