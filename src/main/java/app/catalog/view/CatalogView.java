/*
 * Methods a catalog screen implements to show releases, paging, loading and errors.
 */
package app.catalog.view;

import java.util.List;

import app.customlist.ReleaseActionView;

public interface CatalogView extends ReleaseActionView {

    void clearAdapter();

    void updateFilterIcon(boolean visible);

    void refresh(boolean refreshing);

    void showItems(List list);

    /**
     * i is the count of items shown before this batch, and list holds every item loaded so far.
     */
    void showMoreReleases(int i, List list);

    void showNetworkErrorMessage(String str, boolean isFirstPage);

    void showNothingFoundMessage();
}
