package tc;

import app.reviews.view.ReviewsView;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

import room.RoomView;

/**
 * Two commands of two int values, told apart by the type of the third argument: (roomId,
 * position, an Object) opens a room (RoomView.openRoom), (likes, dislikes, an int) shows a
 * review's votes (ReviewsView.showReviewVotes). Both go only to the views attached at that moment.
 */
public final class VoteCommand extends ViewCommand {
    public final int kind;
    public final int first;
    public final int second;

    public VoteCommand(int roomId, int position, Object tag) {
        super("openRoom", SkipStrategy.class);
        this.kind = 0;
        this.first = roomId;
        this.second = position;
    }

    public VoteCommand(int likes, int dislikes, int tag) {
        super("showReviewVotes", SkipStrategy.class);
        this.kind = 1;
        this.first = likes;
        this.second = dislikes;
    }

    @Override
    public final void apply(MvpView view) {
        if (kind == 0) {
            ((RoomView) view).openRoom(first, second);
        } else {
            ((ReviewsView) view).showReviewVotes(first, second);
        }
    }
}
