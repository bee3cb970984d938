/*
 * The view contract for the history screen: loading indicators, errors, the first page, appended
 * pages and the list after a removal.
 */
package app.history.mvp;

import java.util.List;

import moxy.MvpView;

public interface HistoryView extends MvpView {
    void hideDialogLoading();

    void hideProgressBar();

    void setLoading(boolean z);

    void showDialogLoading();

    void showError(String str);

    void showHistory(List list);

    void showHistoryAfterRemoved(int i, List list);

    void showMoreReleases(int i, List list);

    void showProgressBar();
}
