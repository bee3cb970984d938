package repository;

import app.api.ApiRepository;

import com.evletia.adrama.model.review.ReviewResponse;

import io.reactivex.rxjava3.core.Single;

/**
 * Reviews of releases: pages of them, the user's helpful votes, writing, editing, deleting and
 * reporting.
 */
public class ReviewRepository extends ApiRepository {

    /**
     * A page of the reviews of a release; sort 1 useful, 2 new, 3 old.
     */
    public Single<ReviewResponse> getReviews(int releaseId, int page, int sort) {
        return api().getReviews(token(), releaseId, page, sort);
    }

    /**
     * The user's vote on a review: 1 helpful, 0 not.
     */
    public Single<Object> voteReview(int reviewId, int vote) {
        return api().voteReview(token(), reviewId, vote);
    }

    /**
     * Writes a review: its rating, whether comments are allowed, and type (1 positive, 2
     * negative). The reply holds the new review as its only item.
     */
    public Single<ReviewResponse> addReview(int releaseId, String text, int rating, boolean comments, int type) {
        return api().addReview(token(), releaseId, text, rating, comments, type);
    }

    public Single<Object> editReview(int reviewId, String text, int rating, boolean comments, int type) {
        return api().editReview(token(), reviewId, text, rating, comments, type);
    }

    public Single<Object> deleteReview(int reviewId) {
        return api().deleteReview(token(), reviewId);
    }

    public Single<Object> sendReport(int reviewId, String text) {
        return api().reportReview(token(), reviewId, text);
    }
}
