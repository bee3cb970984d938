/*
 * Consumes the server reply to a review edit. On success it writes the new rating, text, comment
 * flag and type into the presenter's current review, then asks the view to redraw that review's
 * row.
 */
package app.reviews.view;

import com.evletia.adrama.presentation.reviews.ReviewsPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class ReviewEditResult implements Consumer {
    public final int rating;
    public final String text;
    public final boolean hasComments;
    public final int reviewType;
    public final ReviewsPresenter presenter;

    @Override
    public final void accept(Object obj) throws JSONException {
        ReviewsPresenter presenter = this.presenter;
        // If the success or message key is missing, the JSONObject getters throw JSONException out
        // of accept.
        String body = JsonUtils.asString(obj);
        JSONObject json = new JSONObject(body);
        if (json.getBoolean("success")) {
            int rating = this.rating;
            presenter.rating = rating;
            String text = this.text;
            presenter.review.setText(text);
            presenter.review.setRatingVote(rating);
            presenter.review.setComments(this.hasComments ? 1 : 0);
            presenter.review.setType(reviewType);
            // Text marked with [s] is parsed again for spoilers; otherwise leftovers from an
            // earlier spoiler parse are cleared.
            if (text.contains("[s]")) {
                ReviewsPresenter.parseSpoilers(presenter.review);
            } else if (presenter.review.getOriginalText() != null) {
                presenter.review.setOriginalText(null);
                presenter.review.setSpoilers(null);
            }
            // indexOf gives -1 when the review is no longer in the list.
            presenter.getViewState().showUpdatedReview(presenter.reviews.indexOf(presenter.review));
        }
        String message = json.getString("message");
        // The message is shown on success and failure alike; a JSON null arrives from getString as
        // the text null and is skipped.
        if (!message.equals("null")) {
            presenter.getViewState().showMessage(message);
        }
    }

    public ReviewEditResult(ReviewsPresenter presenter, int rating, String text, boolean hasComments, int reviewType) {
        this.presenter = presenter;
        this.rating = rating;
        this.text = text;
        this.hasComments = hasComments;
        this.reviewType = reviewType;
    }
}
