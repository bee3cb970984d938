/*
 * Bundles one int value with two objects and reads them differently in each role. As a listener
 * event, kinds 0 and 3 report a position discontinuity with value as the reason; other kinds only
 * cast and null-check an analytics listener. execute passes a transport context and value plus one
 * to a method on the uploader's d field. accept applies a rating vote result to a Rating and
 * refreshes the details view.
 */
package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import app.mvp.release.DetailsView;

import com.evletia.adrama.model.Rating;
import com.evletia.adrama.presentation.details.DetailsPresenter;
import io.reactivex.rxjava3.functions.Consumer;

public final class RatingVoteAction implements ListenerSet.Event, x4.CriticalSection, Consumer {
    @Override
    public final void invoke(Object obj) {
        // Kinds other than 0, 1 and 3, including 2, fall to the default branch and expect an
        // analytics listener.
        switch (this.kind) {
            // Kinds 0 and 3 run the same code. They call the one-argument callback first, then the
            // form with the old and new positions, both with value as the reason.
            case 0: {
                Player.PositionInfo oldPosition = (Player.PositionInfo) this.target;
                Player.PositionInfo newPosition = (Player.PositionInfo) this.data;
                Player.Listener listener = (Player.Listener) obj;
                listener.onPositionDiscontinuity(this.value);
                listener.onPositionDiscontinuity(oldPosition, newPosition, this.value);
                break;
            }
            // Kind 1 and the default branch only cast obj and check it for null. No listener
            // method is called.
            case 1: {
                ((AnalyticsListener) obj).getClass();
                break;
            }
            case 3: {
                Player.PositionInfo oldPosition2 = (Player.PositionInfo) this.target;
                Player.PositionInfo newPosition2 = (Player.PositionInfo) this.data;
                Player.Listener listener2 = (Player.Listener) obj;
                listener2.onPositionDiscontinuity(this.value);
                listener2.onPositionDiscontinuity(oldPosition2, newPosition2, this.value);
                break;
            }
            default: {
                AnalyticsListener listener3 = (AnalyticsListener) obj;
                listener3.getClass();
            }
        }
    }

    public final int kind;
    
    public final Object data;
    
    @Override
    public final Object execute() {
        v4.Uploader uploader = (v4.Uploader) this.target;
        q4.TransportContext transportContext = (q4.TransportContext) this.data;
        v4.d_2 scheduler = (v4.d_2) uploader.d;
        // value is incremented before the call, so a value of 2 passes 3. The false flag is fixed,
        // and execute always returns null.
        int i = this.value + 1;
        scheduler.a(transportContext, i, false);
        return null;
    }

    /**
     * Used as the discontinuity reason, as the base for execute's increment, and as the chosen
     * star count in accept.
     */
    public final int value;
    public final Object target;
    
    @Override
    public final void accept(Object obj) {
        DetailsPresenter detailsPresenter = (DetailsPresenter) this.target;
        Rating rating = (Rating) this.data;
        String result = (String) obj;
        detailsPresenter.getClass();
        // Only the exact string "false" counts as failure. Any other string is taken as the new
        // average and must parse as a float. Otherwise setRating's argument throws
        // NumberFormatException after the vote counts have already changed.
        if (result.equals("false")) {
            ((DetailsView) detailsPresenter.getViewState()).showMessage("Не удалось поставить оценку.");
        } else {
            // A previous vote from 1 to 5 is removed from its bucket, and the total stays the
            // same. With no previous vote (0 or less), the total grows by one instead. Example: a
            // change from 2 to 4 lowers the two-count and raises the four-count, leaving the total
            // unchanged.
            int votedBefore = rating.getVoted();
            if (votedBefore > 0) {
                if (votedBefore == 1) {
                    rating.decRatingVoteOneCount();
                } else if (votedBefore == 2) {
                    rating.decRatingVoteTwoCount();
                } else if (votedBefore == 3) {
                    rating.decRatingVoteThreeCount();
                } else if (votedBefore == 4) {
                    rating.decRatingVoteFourCount();
                } else if (votedBefore == 5) {
                    rating.decRatingVoteFiveCount();
                }
            } else {
                rating.incRatingVoteCount();
            }
            // A value outside 1 to 5 adds to no bucket but is still stored by setVoted.
            int votedNow = this.value;
            if (votedNow == 1) {
                rating.incRatingVoteOneCount();
            } else if (votedNow == 2) {
                rating.incRatingVoteTwoCount();
            } else if (votedNow == 3) {
                rating.incRatingVoteThreeCount();
            } else if (votedNow == 4) {
                rating.incRatingVoteFourCount();
            } else if (votedNow == 5) {
                rating.incRatingVoteFiveCount();
            }
            rating.setRating(Float.parseFloat(result));
            rating.setVoted(votedNow);
            DetailsView detailsView = (DetailsView) detailsPresenter.getViewState();
            
            detailsView.showRating(rating);
        }
    }

    public RatingVoteAction(int value, Object target, Object data, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
        this.data = data;
    }

    /**
     * Sets the same fields as the other constructor; only the parameter order differs, with value
     * last instead of first.
     */
    public RatingVoteAction(Object target, Object data, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.value = value;
    }
}
