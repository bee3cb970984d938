package tc;

import java.util.List;

import moxy.MvpView;

/**
 * The linked-releases editor: the list of connected releases, and whether edits wait to be saved.
 */
public interface ConnectionEditView extends MvpView {
    void showConnections(List items);

    /**
     * true: there are edits to save.
     */
    void setChangesSaved(boolean status);

    void showLoading();

    void hideLoading();

    void showError(String message);

    void showMessage(String message);

    void onItemRemoved(int position, List items);

    void onItemMoved(int from, int to);
}
