package search;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseResponse;
import com.evletia.adrama.presentation.rls.ReleaseListSearchPresenter;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

import releasesearch.RecommendView;

/**
 * Result of a release search: kind 0 the reply (a ReleaseResponse), any other kind the error.
 */
public final class SearchCallback implements Consumer {
    public final int kind;
    public final ReleaseListSearchPresenter presenter;

    public SearchCallback(ReleaseListSearchPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        RecommendView view = presenter.getViewState();
        if (kind != 0) {
            String message = ((Throwable) result).getLocalizedMessage();
            // A connection failure ("Unable to resolve host ...") is shown as the generic
            // network error.
            view.showError(message != null && message.contains("Unable") ? null : message);
            return;
        }
        ReleaseResponse response = (ReleaseResponse) result;
        if (!response.getSuccess()) {
            view.showError(response.getMessage());
            return;
        }
        List<Release> items = response.getItems();
        if (items == null || items.isEmpty()) {
            view.showToast("Ничего не найдено");
            view.clearResults();
        } else {
            view.showResults(items);
        }
    }
}
