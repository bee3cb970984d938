/*
 * Serves as both an RxJava Consumer and an Action for a ReviewsPresenter, with kind choosing the
 * behavior. As a Consumer it turns refreshing on (0, 4), shows the loading indicator (8, 11, 15),
 * handles a review page (2), a delete reply (13) or a message-only reply (17), and hands the
 * argument of any other kind to handleError as a Throwable. As an Action, kinds 1 and 5 turn
 * refreshing off and every other kind hides the loading indicator.
 */
package app.reviews.view;

import com.evletia.adrama.model.comments.CommentTotalSort;
import com.evletia.adrama.model.review.Review;
import com.evletia.adrama.model.review.ReviewResponse;
import com.evletia.adrama.presentation.reviews.ReviewsPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;

public final class ReviewsPresenterAction implements Consumer, Action {
    public final int kind;
    public final ReviewsPresenter presenter;

    public ReviewsPresenterAction(ReviewsPresenter presenter, int i) {
        this.kind = i;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object number) throws JSONException {
        ReviewsPresenter presenter = this.presenter;
        switch (kind) {
            case 0:
                // isLoading is set true here; in this class it is cleared by run for kinds 1 and
                // 5.
                presenter.getViewState().setRefreshing(true);
                presenter.isLoading = true;
                return;
            case 2: {
                ReviewResponse rResults = (ReviewResponse) number;
                if (rResults.getSuccess()) {
                    ArrayList reviews = presenter.reviews;
                    // A reply with total pages -1 skips this block, so its items are appended with
                    // no header and the counts stay as they were. Example: a reply with 3 total
                    // pages and two items adds a header and both items, and sets the endless
                    // listener's total to 3.
                    if (rResults.getTotalPages() != -1) {
                        presenter.totalCount = rResults.getTotalResults();
                        reviews.add(new CommentTotalSort());
                        presenter.pageCount = rResults.getTotalPages();
                        presenter.getViewState().setEndlessListenerTotalPages(rResults.getTotalPages());
                    }
                    List<Review> itemsList = rResults.getItems();
                    for (Review item : itemsList) {
                        // Spoilers are parsed before the items join the list, so the view gets
                        // parsed text.
                        ReviewsPresenter.parseSpoilers(item);
                    }
                    reviews.addAll(itemsList);
                    // The whole accumulated list is sent, not only the new page.
                    presenter.getViewState().showReviews(reviews);
                } else if (rResults.getMessage() != null) {
                    presenter.getViewState().showMessage(rResults.getMessage());
                }
                return;
            }
            case 3:
                ReviewsPresenter.handleError(presenter, (Throwable) number);
                return;
            case 4:
                presenter.getViewState().setRefreshing(true);
                presenter.isLoading = true;
                return;
            case 6:
                ReviewsPresenter.handleError(presenter, (Throwable) number);
                return;
            case 7:
                ReviewsPresenter.handleError(presenter, (Throwable) number);
                return;
            case 8:
                presenter.getViewState().showLoading();
                return;
            case 10:
                ReviewsPresenter.handleError(presenter, (Throwable) number);
                return;
            case 11:
                presenter.getViewState().showLoading();
                return;
            case 13: {
                JSONObject json = new JSONObject(JsonUtils.asString(number));
                if (json.getBoolean("success")) {
                    // The row position is looked up before the review is marked deleted and
                    // redrawn; it is -1 if the review is not in the list.
                    int reviewPosition = presenter.reviews.indexOf(presenter.review);
                    presenter.review.setDeleted(1);
                    presenter.getViewState().showUpdatedReview(reviewPosition);
                }
                String message = json.getString("message");
                // A JSON null comes through getString as the text null, which is not shown.
                if (!message.equals("null")) {
                    presenter.getViewState().showMessage(message);
                }
                return;
            }
            case 14:
                ReviewsPresenter.handleError(presenter, (Throwable) number);
                return;
            case 15:
                presenter.getViewState().showLoading();
                return;
            case 17: {
                String body = JsonUtils.asString(number);
                JSONObject json = new JSONObject(body);
                String message = json.getString("message");
                if (message.equals("null")) {
                    return;
                } else {
                    presenter.getViewState().showMessage(message);
                    return;
                }
            }
            default:
                ReviewsPresenter.handleError(presenter, (Throwable) number);
                return;
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                presenter.getViewState().setRefreshing(false);
                presenter.isLoading = false;
                return;
            case 2:
            case 4:
            case 6:
            case 7:
            case 10:
            case 11:
            case 14:
            case 15:
            default:
                presenter.getViewState().hideLoading();
                return;
            case 5:
                presenter.getViewState().setRefreshing(false);
                presenter.isLoading = false;
                return;
            case 9:
                presenter.getViewState().hideLoading();
                return;
            case 12:
                presenter.getViewState().hideLoading();
                return;
        }
    }
}
