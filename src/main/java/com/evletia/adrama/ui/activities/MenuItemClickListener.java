/*
 * Reacts to a popup menu choice, with mode picking the owner and target types: review sort order
 * (0), comment sort order (1), deleting one downloaded episode (2), or deleting a whole downloaded
 * release folder (any other mode).
 */
package com.evletia.adrama.ui.activities;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.evletia.adrama.App;
import com.evletia.adrama.model.download.EpisodeDownload;
import com.evletia.adrama.model.download.ReleaseDownloaded;
import com.evletia.adrama.presentation.reviews.ReviewsPresenter;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;

import app.ui.download.EpisodesDownloadFragment;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final int mode;
    public final Object owner;
    public final Object target;

    public MenuItemClickListener(Object owner, int mode, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (mode) {

            // Picking the label already shown does nothing; otherwise the title maps to a stored
            // sort code, e.g. "Сначала новые" gives 2 and any unmatched title gives 3, then
            // reviews reload from page 0 and the label updates.
            case 0:
            TextView textView = (TextView) target;
            ReviewsActivity activity = (ReviewsActivity) owner;
            String title = item.getTitle().toString();
            if (!title.contentEquals(textView.getText())) {
                ReviewsPresenter presenter = activity.presenter;
                int sortOrder;
                if (title.equals("Сначала по полезности")) {
                    sortOrder = 1;
                } else if (title.equals("Сначала новые")) {
                    sortOrder = 2;
                } else {
                    sortOrder = 3;
                }
                App.prefs.edit().putInt("sortreviews", sortOrder).apply();
                presenter.loadReviews(0);
                textView.setText(title);
            }
            // Sort modes return false and delete modes true; PopupMenu takes this value as whether
            // the click was consumed.
            return false;

            case 1:
            CommentsActivity.changeSortOrder((CommentsActivity) owner, (TextView) target, item);
            return false;

            case 2:
            EpisodeDownload episodeDownload = (EpisodeDownload) target;
            EpisodesDownloadFragment episodesDownloadFragment = (EpisodesDownloadFragment) owner;
            episodesDownloadFragment.confirmDelete(episodeDownload.getReleaseID(), episodeDownload.getEpisodeID());
            return true;

            default:
            ReleaseDownloaded seriesDownload = (ReleaseDownloaded) target;
            // This owner is a different EpisodesDownloadFragment class from the one in mode 2, and
            // it deletes by release id alone.
            app.download.EpisodesDownloadFragment releasesFragment = (app.download.EpisodesDownloadFragment) owner;
            releasesFragment.confirmDeleteFolder(seriesDownload.getReleaseID());
            return true;

        }
    }
}
