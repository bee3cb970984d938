/*
 * Moxy view contract for the main screen, covering dialogs, messages, menu setup and a loading
 * indicator, which MainViewState records and forwards.
 */
package app.main;

import moxy.MvpView;

public interface MainView extends MvpView {
    void showDownloadDialog(String url, String quality, boolean dismissOnFailure);

    void showRatingDialog(String releaseId, String userRating, String episodesWatched);

    void initMenuVisibility();

    void showMessage(String message);

    void showDialogLoading();

    void hideDialogLoading();

    void showCommRules(String rules);
}
