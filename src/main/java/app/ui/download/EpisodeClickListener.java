/*
 * Handles taps on an episode row. Kind 0 opens a one-item delete popup whose wording depends on
 * whether a release is selected. Any other kind marks the episode viewed, refreshes its row and
 * starts InternalPlayerActivity. The player gets the episode's combined video ID, release title,
 * number and a one-element translation list.
 */
package app.ui.download;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.evletia.adrama.model.download.EpisodeDownload;
import com.evletia.adrama.model.video.Translation;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.MenuItemClickListener;

import java.util.ArrayList;

public final class EpisodeClickListener implements View.OnClickListener {

    public final int kind;
    public final EpisodesDownloadFragment fragment;
    public final EpisodeDownload episode;

    public EpisodeClickListener(EpisodesDownloadFragment episodesDownloadFragment, EpisodeDownload episode, int kind) {
        this.kind = kind;
        fragment = episodesDownloadFragment;
        this.episode = episode;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                String title = "Удалить загрузку";
                // A selected release (releaseId > -1) switches the wording to episode deletion.
                if (fragment.releaseId > -1) title = "Удалить серию";
                final PopupMenu popupMenu = new PopupMenu(fragment.requireContext(), view);
                popupMenu.getMenu().add(title);
                popupMenu.show();
                // The listener is attached after show(), which still works because the menu is
                // only clicked later.
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(fragment,2, episode));
                break;

            default:
                if (!episode.isViewed()) {
                    episode.setIsViewed();
                }
                // The position is looked up in fragment.episodes, the list submitted to the
                // adapter, so the viewed mark redraws the matching row.
                int index = fragment.episodes.indexOf(episode);
                fragment.adapter.notifyItemChanged(index);
                // Same "<releaseId>_<episodeId>" form as download request IDs and the
                // local_episodes_viewed key.
                String episodeId = episode.getReleaseID() + "_" + episode.getEpisodeID();
                String releaseTitle = episode.getReleaseTitle();
                int epNumber = episode.getEpisodeNumber();
                String translationTitle = episode.getTranslationTitle();
                Intent intent = new Intent(fragment.requireContext(), InternalPlayerActivity.class);
                intent.putExtra("video_id", episodeId);
                intent.putExtra("title", releaseTitle);
                intent.putExtra("episode", epNumber);
                // Index 0 selects the single entry of the translations list built below.
                intent.putExtra("translation", 0);
                ArrayList<Translation> translations = new ArrayList<>();
                translations.add(new Translation(translationTitle));
                intent.putParcelableArrayListExtra("translations", translations);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                break;

        }
    }


}
