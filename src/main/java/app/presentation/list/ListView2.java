/*
 * View calls for a paged release list: loading state, full or appended items, clearing, empty
 * result, and errors with a first-load flag.
 */
package app.presentation.list;

import java.util.List;

import app.customlist.ReleaseActionView;

public interface ListView2 extends ReleaseActionView {

    void setLoading(boolean z);

    void showItems(List list);

    void clearAdapter();

    void addItems(int i, List list);

    void showNothingFoundMessage();

    void showError(String str, boolean z);
}
