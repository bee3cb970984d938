/*
 * Wires one view of an episode row according to kind. Kind 0 is the card: long-press deletes, and
 * a tap plays only when releaseId > 0. Kind 1 is the action icon, which opens the delete menu.
 * Kind 2 is the preview, which loads the release poster through Picasso. Any other kind shows or
 * hides the partial-download alert.
 */
package app.ui.download;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.evletia.adrama.model.download.EpisodeDownload;

import adapter.ClickAction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class EpisodeBinder implements ClickAction {

    public final int kind;
    public final EpisodesDownloadFragment fragment;
    public final EpisodeDownload episode;

    public EpisodeBinder(EpisodesDownloadFragment fragment, EpisodeDownload episodeDownload, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.episode = episodeDownload;
    }


    @Override
    public final void bindView(View view) {
        switch (kind) {
            case 0:
                CardView container = (CardView) view;
                // A releaseId of 0 or -1 gets no tap listener on the card.
                if (fragment.releaseId > 0) {
                    container.setOnClickListener(new EpisodeClickListener(fragment,episode,1));
                }
                container.setOnLongClickListener(new ItemLongClickListener(fragment, episode,0));
                break;

            case 1:
                ImageView action = (ImageView) view;
                action.setOnClickListener(new EpisodeClickListener(fragment,episode,0));
                break;

            case 2:
                AppCompatImageView preview = (AppCompatImageView) view;
                Uri uri = fragment.eventTracker.imageUri(String.valueOf(episode.getReleaseID()));
                // No image request is made when no URI is known for the release.
                if (uri != null) {
                    RequestCreator request = Picasso.get().load(uri);
                    request.fit();
                    request.centerCrop();
                    request.into(preview);
                }
                break;

            default:
                action = (ImageView) view;
                float progress = episode.getProgress();
                // Strict bounds: progress 55.5 shows the alert, while 10 or 100 hide it. The
                // listener keeps the value read at bind time.
                if (progress > 10 && progress < 100) {
                    action.setVisibility(View.VISIBLE);
                    action.setOnClickListener(new ProgressClickListener(fragment, progress));
                } else {
                    action.setVisibility(View.GONE);
                }
                break;
        }
    }

}
