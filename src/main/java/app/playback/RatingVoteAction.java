package app.playback;

import app.callbacks.p1_2;
import app.callbacks.q1_2;

import app.mvp.release.DetailsView;

import com.evletia.adrama.model.Rating;
import com.evletia.adrama.presentation.details.DetailsPresenter;

/**
 * One object serves several callback interfaces. Only invoke branches on kind; execute and accept
 * ignore it.
 */
public final class RatingVoteAction implements q1.k_2, x4.b_2, j7.k_2, qh.b_2 {
    @Override
    public final void invoke(Object obj) {
        // Kinds other than 0, 1 and 3, including 2, fall to the default branch and expect a
        // b5.c_2.
        switch (this.kind) {
            case 0: {
                n1.b1_2 oldPosition = (n1.b1_2) this.target;
                n1.b1_2 newPosition = (n1.b1_2) this.data;
                n1.a1_2 listener = (n1.a1_2) obj;
                // The single-argument form is always called before the two-position form for the
                // same listener.
                listener.onPositionDiscontinuity(this.value);
                listener.onPositionDiscontinuity(oldPosition, newPosition, this.value);
                break;
            }
            case 1: {
                ((v1.c_2) obj).getClass();
                break;
            }
            case 3: {
                q1_2 oldPosition2 = (q1_2) this.target;
                q1_2 newPosition2 = (q1_2) this.data;
                p1_2 listener2 = (p1_2) obj;
                int unused = a5.z_2.k0;
                listener2.onPositionDiscontinuity(this.value);
                listener2.onPositionDiscontinuity(oldPosition2, newPosition2, this.value);
                break;
            }
            default: {
                b5.c_2 listener3 = (b5.c_2) obj;
                listener3.getClass();
            }
        }
    }

    public final int kind;
    
    public final Object data;
    
    @Override
    public final Object execute() {
        v4.j_2 uploader = (v4.j_2) this.target;
        q4.i_2 transportContext = (q4.i_2) this.data;
        v4.d_2 scheduler = (v4.d_2) uploader.d;
        // The scheduler gets value plus one, so a value of 2 is passed as 3.
        int i = this.value + 1;
        scheduler.a(transportContext, i, false);
        return null;
    }

    public final int value;
    public final Object target;
    
    @Override
    public final void accept(Object obj) {
        DetailsPresenter detailsPresenter = (DetailsPresenter) this.target;
        Rating rating = (Rating) this.data;
        String result = (String) obj;
        detailsPresenter.getClass();
        // Only the exact string "false" is a failure. Any other text must parse as a float below,
        // or parseFloat throws.
        if (result.equals("false")) {
            ((DetailsView) detailsPresenter.getViewState()).showMessage("Не удалось поставить оценку.");
        } else {
            int votedBefore = rating.getVoted();
            // A changed vote moves between star buckets and leaves the total alone; a first vote
            // (0 or below) adds one to the total. For example, changing 2 to 4 decrements two and
            // increments four.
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
            int votedNow = this.value;
            // A value outside 1 to 5 updates no bucket but is still stored as the vote.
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
            // The rating is fully updated before showRating so the view gets the new counts.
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

    public RatingVoteAction(Object target, Object data, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.value = value;
    }
}
