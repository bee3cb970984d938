/*
 * Long-press handler for two screens, chosen by kind. Kind 0 asks EpisodesDownloadFragment to
 * confirm deleting an episode download. Any other kind shows a dialog confirming removal of a
 * release from the history on HistoryFragment. The fragment and item are stored as base types and
 * cast per kind, so they must match the kind they were created with.
 */
package app.ui.download;

import android.app.AlertDialog;
import android.view.View;

import com.evletia.adrama.R;
import com.evletia.adrama.model.download.EpisodeDownload;
import com.evletia.adrama.model.history.History;
import com.evletia.adrama.ui.activities.UserDialogClickListener;
import com.evletia.adrama.ui.fragments.tabs.HistoryFragment;

import adapter.ListItem;

import base.BaseFragment;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int kind;
    public final BaseFragment fragment;
    public final ListItem episode;

    public ItemLongClickListener(BaseFragment baseFragment, ListItem item, int kind) {
        this.kind = kind;
        fragment = baseFragment;
        episode = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                EpisodesDownloadFragment downloaded = (EpisodesDownloadFragment) fragment;
                EpisodeDownload episode = (EpisodeDownload) this.episode;
                // Release ID and episode ID are passed so the fragment can build the confirmation
                // for this one download.
                downloaded.confirmDelete(episode.getReleaseID(), episode.getEpisodeID());
                return true;
            default:
                HistoryFragment historyFragment1 = (HistoryFragment) fragment;
                History history = (History) this.episode;
                // The positive button only dismisses. The negative button performs the delete
                // through UserDialogClickListener with action 5 and the History item.
                new AlertDialog.Builder(historyFragment1.requireContext(), R.style.AlertDialogCustom)
                        .setTitle("Внимание")
                        .setMessage("Подтвердите удаление релиза из истории")
                        .setCancelable(true)
                        .setPositiveButton("Отмена", null)
                        .setNegativeButton("Удалить", new UserDialogClickListener(historyFragment1, 5, history))
                        .show();
                // Returning true consumes the long press, so no ordinary click follows.
                return true;

        }
    }
}
