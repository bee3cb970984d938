/*
 * Serves as every callback of one release-list load for a ListPresenter, with the role chosen by
 * kind. Kind 0 marks loading as started. Kind 2 consumes a ReleaseResponse. Any other kind handles
 * a Throwable. run() marks loading as finished. Each callback reads or updates the presenter's
 * loading, page, total and releases fields and reports the outcome through the presenter's view
 * state.
 */
package app.presentation.list;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseResponse;
import com.evletia.adrama.presentation.list.ListPresenter;

import java.util.List;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class ListPresenterTask implements Consumer, Action {

    public final int kind;
    public final ListPresenter presenter;

    public ListPresenterTask(ListPresenter listPresenter, int i) {
        this.kind = i;
        this.presenter = listPresenter;
    }

    @Override
    public final void accept(Object obj) {
        boolean z = false;
        // Java jumps straight to the matching label, so kind 2 reaches case 2 even though default
        // is written above it; every branch ends in return, so nothing falls through.
        switch (this.kind) {
            case 0:
                ListView2 viewState = this.presenter.getViewState();
                viewState.setLoading(true);
                this.presenter.loading = true;
                return;
            default:
                Throwable er = (Throwable) obj;
                // The flag tells the view whether the error struck before any release was counted,
                // that is, on the first load.
                if (this.presenter.page == 0) {
                    z = true;
                }
                String localizedMessage = er.getLocalizedMessage();
                // A message containing "Unable" is replaced by null, so the view gets no text for
                // it; a null message is passed on unchanged.
                if (localizedMessage == null || !localizedMessage.contains("Unable")) {
                    ListView2 viewState2 = this.presenter.getViewState();
                    viewState2.showError(localizedMessage, z);
                    return;
                }
                this.presenter.getViewState().showError(null, z);
                return;
            case 2:
                ReleaseResponse response = (ReleaseResponse) obj;
                ListPresenter listPresenter = this.presenter;
                if (response.getSuccess()) {
                    // A total of -1 leaves the previously stored total in place.
                    if (response.getTotalResults() != -1) {
                        listPresenter.total = response.getTotalResults();
                    }
                    List<Release> currentData = response.getItems();
                    if (currentData != null) {
                        // An empty result with nothing loaded yet resets to the empty state; an
                        // empty result after earlier pages changes nothing, and a null item list
                        // is ignored.
                        if (currentData.isEmpty() && listPresenter.releases.isEmpty()) {
                            listPresenter.page = 0;
                            listPresenter.getViewState().clearAdapter();
                            listPresenter.getViewState().showNothingFoundMessage();
                            return;
                        } else if (!currentData.isEmpty()) {
                            // page counts the releases received so far: with 20 loaded and 10 new
                            // ones, page becomes 30 and the view is told to add from position 20.
                            int previousPage = listPresenter.page;
                            listPresenter.page = currentData.size() + previousPage;
                            listPresenter.releases.addAll(currentData);
                            ListView2 viewState3 = listPresenter.getViewState();
                            // The first batch replaces the view's contents; later batches pass the
                            // old count as the insert position along with the whole accumulated
                            // list.
                            if (previousPage == 0) {
                                viewState3.showItems(listPresenter.releases);
                                return;
                            } else {
                                viewState3.addItems(previousPage, listPresenter.releases);
                                return;
                            }
                        }
                    }
                    return;
                }
                // An unsuccessful response only shows its message; page, total and releases stay
                // untouched.
                listPresenter.getViewState().showMessage(response.getMessage());
                return;
        }
    }

    /**
     * Completion action that clears both the view's and the presenter's loading flags, undoing
     * kind 0.
     */
    @Override
    public final void run() {
        ListView2 viewState = this.presenter.getViewState();
        viewState.setLoading(false);
        this.presenter.loading = false;
    }
}
