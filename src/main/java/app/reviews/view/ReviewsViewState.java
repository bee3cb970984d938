/*
 * Moxy view state for the reviews screen: each ReviewsView call is wrapped in a command, handed to
 * the command queue, then applied directly to every attached view. Because beforeApply runs before
 * the no-view check, a call made while no view is attached is still kept or dropped according to
 * the command's strategy, and a kept one is replayed when a view attaches. Several calls reuse
 * command classes from other packages and pass null for their extra argument.
 */
package app.reviews.view;

import com.evletia.adrama.model.review.Review;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.ReleaseInfoConsumer;
import app.catalog.view.ViewDispatchCommand;
import refresh.RefreshTag;
import refresh.RefreshCommand;
import tc.VoteCommand;
import ui.signin.DisplayCommand;
import ui.signin.ShareArgs;

public final class ReviewsViewState extends MvpViewState implements ReviewsView {

    @Override
    public final void setEndlessListenerPage(int page) {
        // Kind 0 of PageCommand; the next two methods use 1 and 2, and the kind must match the
        // method or a replayed command would call the wrong view method.
        PageCommand command = new PageCommand(page, 0);
        viewCommands.beforeApply(command);

        // Without a view the command is only queued, and afterApply is skipped.
        if (hasNotView()) return;

        // The view method is called directly rather than through the command's apply, so the two
        // must stay in step.
        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.setEndlessListenerPage(page);
        }
        // afterApply lets the queue's strategy act once the command has reached the views.
        viewCommands.afterApply(command);
    }

    @Override
    public final void setEndlessListenerTotalPages(int totalPages) {
        // Kind 1 gets AddToEndSingleStrategy in PageCommand, so only the latest total is replayed
        // to a view that attaches later.
        PageCommand command = new PageCommand(totalPages, 1);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.setEndlessListenerTotalPages(totalPages);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showUpdatedReview(int position) {
        // Row refreshes use SkipStrategy in PageCommand, so a view attached later does not receive
        // this position.
        PageCommand command = new PageCommand(position, 2);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.showUpdatedReview(position);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showReviewVotes(int likes, int dislikes) {
        VoteCommand command = new VoteCommand(likes, dislikes, 0);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.showReviewVotes(likes, dislikes);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showBottomSheetAddReview(String text, int ratingVote, int reviewType, int index, int position) {
        // ReviewSheetCommand takes rating and type before the text, unlike this method's order.
        ReviewSheetCommand command = new ReviewSheetCommand(ratingVote, reviewType, text, index, position);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.showBottomSheetAddReview(text, ratingVote, reviewType, index, position);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showMessage(String message) {
        // Kind 0 selects showMessage; showNetworkErrorMessage below uses 1 with the same class.
        MessageCommand command = new MessageCommand(message, 0);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.showMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void hideLoading() {
        // LoadingCommand kind 0 hides the indicator, and 1, used in showLoading, shows it.
        LoadingCommand command = new LoadingCommand(0);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        // Show and hide share the LoadingCommand class but get different tags from kind, and
        // SkipStrategy drops either for views attached later.
        LoadingCommand command = new LoadingCommand(1);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showNetworkErrorMessage(String message) {
        MessageCommand command = new MessageCommand(message, 1);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.showNetworkErrorMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showCommentMenu(Review review, boolean edit, boolean reply, boolean delete) {
        // The menu is not replayed to a later view, since CommentMenuCommand uses SkipStrategy.
        CommentMenuCommand command = new CommentMenuCommand(review, edit, reply, delete);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.showCommentMenu(review, edit, reply, delete);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        // The null is cast to RefreshTag so the call resolves to the constructor taking that type.
        RefreshCommand command = new RefreshCommand(refreshing, (RefreshTag) null);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.setRefreshing(refreshing);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showAlert(String title, String content) {
        // The null is cast to ShareArgs to pick that constructor overload.
        DisplayCommand command = new DisplayCommand(title, content, (ShareArgs) null);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.showAlert(title, content);
        }
        viewCommands.afterApply(command);
    }


    @Override
    public final void showReviews(List reviews) {
        // The null is cast to ReleaseInfoConsumer for the same overload reason.
        ViewDispatchCommand command = new ViewDispatchCommand(reviews, (ReleaseInfoConsumer) null);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            ReviewsView view = (ReviewsView) iterator.next();
            view.showReviews(reviews);
        }
        viewCommands.afterApply(command);
    }

}
