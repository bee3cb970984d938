/*
 * Moxy view contract for the reviews screen; ReviewsViewState implements it by recording each call
 * as a command and forwarding it to attached views.
 */
package app.reviews.view;

import com.evletia.adrama.model.review.Review;

import java.util.List;

import moxy.MvpView;

public interface ReviewsView extends MvpView {

    void showAlert(final String title, final String message);

    void setRefreshing(final boolean enable);

    void hideLoading();

    void setEndlessListenerPage(final int page);

    void setEndlessListenerTotalPages(final int totalPages);

    void showReviews(List reviews);

    /**
     * Callers pass an index into the presenter's reviews list, the list sent through showReviews;
     * the value can be -1.
     */
    void showUpdatedReview(int position);

    void showReviewVotes(int likes, int dislikes);

    void showBottomSheetAddReview(String reviewText, int reviewId, int type, int position, int rating);

    void showCommentMenu(Review review, boolean canEdit, boolean canReply, boolean canDelete);

    void showMessage(String error);

    void showNetworkErrorMessage(String error);

    void showLoading();
}
