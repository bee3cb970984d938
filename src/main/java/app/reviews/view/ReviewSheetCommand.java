/*
 * Moxy command that opens the add-review bottom sheet on a ReviewsView with the stored text,
 * rating, type, index and position.
 */
package app.reviews.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class ReviewSheetCommand extends ViewCommand {
    public final int ratingVote;
    public final int reviewType;
    public final String text;
    public final int index;
    public final int position;

    @Override
    public final void apply(MvpView mvpView){
        ReviewsView view = (ReviewsView) mvpView;
        int ratingVote = this.ratingVote;
        int reviewType = this.reviewType;
        // The constructor takes the text third, but the view call expects it first; the other four
        // values keep their order.
        view.showBottomSheetAddReview(this.text, ratingVote, reviewType, this.index, this.position);
    }

    public ReviewSheetCommand(int ratingVote, int reviewType, String text, int index, int position) {
        // The sheet is not replayed to views attached later.
        super("showBottomSheetAddReview", SkipStrategy.class);
        this.ratingVote = ratingVote;
        this.reviewType = reviewType;
        this.text = text;
        this.index = index;
        this.position = position;
    }
}
