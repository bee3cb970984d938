/*
 * Turns the results of the similar-release requests into SearchResultView calls: accept handles
 * each value or error by kind, and run, the completion step, dismisses the loading dialog whatever
 * the kind. The found releases live in the presenter's results list, which this class clears,
 * refills and hands to the view itself.
 */
package searchsimilar;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseResponse;
import com.evletia.adrama.presentation.similar.SearchSimilarPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.json.JsonUtils;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Callbacks of the similar-release search. Searching: kind 0 the ReleaseResponse, 1 the error.
 * Linking the chosen release: 2 it starts, 3 (run) it ends, 4 the reply {"success", "message"},
 * 5 the error.
 */
public final class SimilarPresenterCallback implements Consumer, Action {
    public final int kind;
    public final SearchSimilarPresenter presenter;

    public SimilarPresenterCallback(SearchSimilarPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) throws JSONException {
        SearchSimilarPresenter presenter = this.presenter;
        SearchResultView view = presenter.getViewState();
        switch (kind) {
            case 0: {
                ReleaseResponse response = (ReleaseResponse) result;
                // A refused search shows the server's message and leaves the previous results as
                // they were.
                if (!response.getSuccess()) {
                    view.showError(response.getMessage());
                    return;
                }
                List<Release> items = response.getItems();
                // Cleared before filling so that a new search replaces the old list; a null items
                // list leaves it empty.
                presenter.results.clear();
                if (items != null) {
                    presenter.results.addAll(items);
                }
                if (presenter.results.isEmpty()) {
                    view.showToast("Ничего не найдено");
                }
                // Sent even when empty, so the list on screen is cleared along with the toast.
                view.showResults(presenter.results);
                return;
            }
            case 2:
                view.showLoading();
                return;
            case 4: {
                // A reply without "message" makes getString throw JSONException, which leaves
                // accept.
                JSONObject response = new JSONObject(JsonUtils.asString(result));
                view.showToast(response.getString("message"));
                return;
            }
            case 5:
                view.showToast(((Throwable) result).getLocalizedMessage());
                return;
            // 1 and any other kind: the search failed.
            default: {
                String message = ((Throwable) result).getLocalizedMessage();
                // A connection failure ("Unable to resolve host ...") shows the generic network
                // error.
                view.showError(message != null && message.contains("Unable") ? null : message);
                return;
            }
        }
    }

    @Override
    public final void run() {
        presenter.getViewState().dismissLoading();
    }
}
