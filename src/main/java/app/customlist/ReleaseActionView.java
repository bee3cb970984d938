/*
 * View contract driven by PresenterCallback, covering progress, errors, favorite state,
 * custom-list items with sort order and private-only flag, messages and dialogs.
 */
package app.customlist;

import java.util.List;

import moxy.MvpView;

public interface ReleaseActionView extends MvpView {
    void showError();

    void updateFavorite(int isFavorite);

    void showItems(int sortOrder, List items, boolean onlyPrivate);

    void showEmptyState();

    void showMessage(String message);

    void showProgress();

    void hideProgress();

    void showDialog(String title, String message, boolean cancelable);
}
