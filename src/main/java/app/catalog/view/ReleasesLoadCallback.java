/*
 * Reacts to the stages of a release load for a CatalogPresenter by updating its paging fields and
 * calling its view state. accept branches on kind, and run ends the load. presenter.page counts
 * the releases received so far and presenter.items holds all of them, so each batch is appended in
 * arrival order.
 */
package app.catalog.view;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseResponse;
import com.evletia.adrama.presentation.catalog.CatalogPresenter;

import java.util.List;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

// kind 0: loading started, 2: response received, otherwise: loading failed.
public final class ReleasesLoadCallback implements Consumer, Action {
    public final int kind;

    public final CatalogPresenter presenter;

    public ReleasesLoadCallback(CatalogPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        CatalogPresenter presenter = this.presenter;
        boolean isFirstPage = false;
        switch (kind) {
            case 0:
                // refresh(true) is called before isLoading is set; run later reverses both.
                presenter.getViewState().refresh(true);
                presenter.isLoading = true;
                return;
            case 2:
                ReleaseResponse response = (ReleaseResponse) obj;
                if (response.getSuccess()) {
                    // A total of -1 leaves pageCount as it was; any other total replaces it.
                    if (response.getTotalResults() != -1) {
                        presenter.pageCount = response.getTotalResults();
                    }
                    List<Release> items = response.getItems();
                    // An empty first batch resets paging and shows the nothing-found message; an
                    // empty later batch keeps the items already loaded.
                    if (items.isEmpty() && presenter.page == 0) {
                        presenter.page = 0;
                        presenter.items.clear();
                        presenter.getViewState().showNothingFoundMessage();
                        return;
                    }
                    // Example: with page 20 and a batch of 20 releases, page becomes 40, the list
                    // grows to 40, and showMoreReleases(20, items) tells the view where the new
                    // rows start.
                    int oldPage = presenter.page;
                    presenter.page = items.size() + oldPage;
                    presenter.items.addAll(items);
                    CatalogView viewState = presenter.getViewState();
                    // An oldPage of 0 means a non-empty first batch, so the whole list is shown
                    // instead of appended.
                    if (oldPage == 0) {
                        viewState.showItems(presenter.items);
                        return;
                    } else {
                        viewState.showMoreReleases(oldPage, presenter.items);
                        return;
                    }
                } else if (response.getMessage() != null) {
                    presenter.getViewState().showMessage(response.getMessage());
                    return;
                } else {
                    // A failed response with no message makes no view call.
                    return;
                }
            default:
                Throwable error = (Throwable) obj;
                // A page of 0 means nothing has loaded yet, so the error is reported as a
                // first-page failure.
                if (presenter.page == 0) {
                    isFirstPage = true;
                }
                String message = error.getLocalizedMessage();
                // A null message, or one without the text Unable, is passed through; a message
                // containing Unable is replaced by null.
                if (message == null || !message.contains("Unable")) {
                    presenter.getViewState().showNetworkErrorMessage(message, isFirstPage);
                    return;
                } else {
                    presenter.getViewState().showNetworkErrorMessage((String) null, isFirstPage);
                    return;
                }
        }
    }

    @Override
    public final void run() {
        // run ignores kind, so any instance can serve as the completion Action.
        CatalogPresenter presenter = this.presenter;
        presenter.getViewState().refresh(false);
        presenter.isLoading = false;
    }
}
