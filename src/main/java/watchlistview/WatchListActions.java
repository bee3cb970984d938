/*
 * Turns the steps of one page request into presenter state and view calls. Kind 0 raises the
 * refreshing indicator and the presenter's loading flag, and run clears both, so loading stays
 * true from kind 0 until run. Kind 2 merges a response into the presenter's items, page and total,
 * and the default branch reports a Throwable. Every instance writes straight into the fields of
 * the one presenter it was given.
 */
package watchlistview;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseResponse;
import com.evletia.adrama.presentation.watchlist.WatchListPresenter;

import java.util.List;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Callbacks of loading a page of a watch list: kind 0 the request starts, 1 (run) it ends, 2 the
 * ReleaseResponse, 3 the error.
 */
public final class WatchListActions implements Consumer, Action {
    public final int kind;
    public final WatchListPresenter presenter;

    public WatchListActions(WatchListPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    /**
     * Any kind other than 0 and 2 falls to the default branch, which casts the result to
     * Throwable.
     */
    @Override
    public final void accept(Object result) {
        WatchListPresenter presenter = this.presenter;
        switch (kind) {
            case 0:
                presenter.getViewState().showRefreshing(true);
                presenter.loading = true;
                return;
            case 2: {
                ReleaseResponse response = (ReleaseResponse) result;
                // An unsuccessful response shows its message and leaves total, page and items as
                // they were.
                if (!response.getSuccess()) {
                    presenter.getViewState().showError(response.getMessage());
                    return;
                }
                // A total of -1 keeps the one stored before.
                if (response.getTotalResults() != -1) {
                    presenter.total = response.getTotalResults();
                }
                List<Release> items = response.getItems();
                if (items == null) {
                    return;
                }
                int previousPage = presenter.page;
                // page counts the releases loaded so far.
                presenter.page = previousPage + items.size();
                presenter.items.addAll(items);
                // The first page replaces the view's whole list, while later pages only say where
                // the new rows start. For example, page 20 plus 10 items gives page 30 and
                // onReleaseInserted(20, items). An empty later page makes no view call at all.
                if (previousPage == 0) {
                    presenter.getViewState().showReleases(presenter.items);
                } else if (!items.isEmpty()) {
                    presenter.getViewState().onReleaseInserted(previousPage, presenter.items);
                }
                return;
            }
            default: {
                String message = ((Throwable) result).getLocalizedMessage();
                // A connection failure ("Unable to resolve host ...") shows the generic network
                // error.
                presenter.getViewState().showError(message != null && message.contains("Unable") ? null : message);
                return;
            }
        }
    }

    @Override
    public final void run() {
        presenter.getViewState().showRefreshing(false);
        presenter.loading = false;
    }
}
