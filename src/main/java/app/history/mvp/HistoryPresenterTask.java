/*
 * Adapts HistoryPresenter reactions to RxJava's Action and Consumer, with kind choosing which
 * reaction runs. run ends a load: kind 1 hides the progress bar, stops the refresh indicator and
 * clears the presenter's loading flag, while other kinds hide the dialog loader. accept handles a
 * response page (kind 2), a Throwable (kind 3 and the default) or the start of dialog loading
 * (kind 4). Kind 2 updates the presenter's total, page offset and accumulated items directly
 * through its fields.
 */
package app.history.mvp;

import com.evletia.adrama.model.history.History;
import com.evletia.adrama.model.history.HistoryResponse;
import com.evletia.adrama.presentation.history.HistoryPresenter;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class HistoryPresenterTask implements Action, Consumer {
    public final int kind;
    public final HistoryPresenter presenter;

    public HistoryPresenterTask(HistoryPresenter historyPresenter, int i) {
        this.kind = i;
        this.presenter = historyPresenter;
    }

    @Override // Action
    public final void run() {
        int i = this.kind;
        HistoryPresenter historyPresenter = this.presenter;
        switch (i) {
            case 1:
                historyPresenter.getViewState().hideProgressBar();
                historyPresenter.getViewState().setLoading(false);
                historyPresenter.loading = false;
                return;
            default:
                historyPresenter.getViewState().hideDialogLoading();
                return;
        }
    }

    @Override // Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        HistoryPresenter historyPresenter = this.presenter;
        switch (i) {
            case 2:
                HistoryResponse historyResponse = (HistoryResponse) obj;
                historyPresenter.getClass();
                if (historyResponse.getSuccess()) {
                    // A total of -1 leaves the previously stored total untouched.
                    if (historyResponse.getTotalResults() != -1) {
                        historyPresenter.total = historyResponse.getTotalResults();
                    }
                    List<History> items = historyResponse.getItems();
                    // An empty page changes nothing: page, items and the view all stay as they
                    // were.
                    if (!items.isEmpty()) {
                        int i2 = historyPresenter.page;
                        // page holds an item offset, not a page number: from 0 with 20 items it
                        // becomes 20, and a following page of 15 makes it 35.
                        historyPresenter.page = items.size() + i2;
                        ArrayList arrayList = historyPresenter.items;
                        arrayList.addAll(items);
                        HistoryView viewState = historyPresenter.getViewState();
                        // The offset before this page picks the view call. At 0 the list is shown
                        // fresh; otherwise showMoreReleases gets the old offset (20 in the
                        // example) and the whole accumulated list, not just the new items.
                        if (i2 == 0) {
                            viewState.showHistory(arrayList);
                            return;
                        } else {
                            viewState.showMoreReleases(i2, arrayList);
                            return;
                        }
                    }
                    return;
                }
                historyPresenter.getViewState().showError(historyResponse.getMessage());
                return;
            case 3:
                historyPresenter.getViewState().showError(((Throwable) obj).getLocalizedMessage());
                return;
            case 4:
                // The consumed value is ignored; only its arrival matters.
                historyPresenter.getViewState().showDialogLoading();
                return;
            default:
                historyPresenter.getViewState().showError(((Throwable) obj).getLocalizedMessage());
                return;
        }
    }
}
