/*
 * Answers a list differ's questions for download rows: whether two rows are the same item, whether
 * they have the same contents, and what partial-update payload to send. The kind field picks the
 * row type for every method: 0 means episode rows, and any other value means release rows. Both
 * arguments are cast to that type. Identity is the episode ID or the release ID. The contents
 * check adds the translation title or the episode count, and a change in exactly that field
 * produces a payload instead of a full rebind.
 */
package app.ui.download;


import com.evletia.adrama.model.download.EpisodeDownload;
import com.evletia.adrama.model.download.ReleaseDownloaded;

import adapter.DiffCallback;
import adapter.ListItem;

public final class DownloadDiffCallback extends DiffCallback {

    /**
     * Chooses which type every method casts its arguments to, so items of the other type given to
     * the same instance throw ClassCastException.
     */
    public int kind;

    /**
     * The no-argument form means episode mode.
     */
    public DownloadDiffCallback() {
        this(0);
    }

    @Override
    public final boolean areContentsTheSame(ListItem oldItem, ListItem newItem) {
        switch (kind) {
            case 0:
                EpisodeDownload episode = (EpisodeDownload) oldItem;
                EpisodeDownload episode2 = (EpisodeDownload) newItem;
                // Episode IDs are compared with equals, so the old item's ID must be non-null.
                return episode.getEpisodeID().equals(episode2.getEpisodeID())
                        && episode.getTranslationTitle().equals(episode2.getTranslationTitle());

            default:
                ReleaseDownloaded releaseDownloaded = (ReleaseDownloaded) oldItem;
                ReleaseDownloaded releaseDownloaded2 = (ReleaseDownloaded) newItem;
                return releaseDownloaded.getReleaseID() == releaseDownloaded2.getReleaseID()
                        && releaseDownloaded.getEpisodesCount() == releaseDownloaded2.getEpisodesCount();


        }
    }

    @Override
    public final boolean areItemsTheSame(Object o, Object t1) {
        switch (kind) {
            case 0:
                EpisodeDownload oldItem = (EpisodeDownload) o;
                EpisodeDownload newItem = (EpisodeDownload) t1;
                return oldItem.getEpisodeID().equals(newItem.getEpisodeID());

            default:
                ReleaseDownloaded oldItem2 = (ReleaseDownloaded) o;
                ReleaseDownloaded newItem2 = (ReleaseDownloaded) t1;
                return oldItem2.getReleaseID() == newItem2.getReleaseID();

        }
    }

    @Override
    public final Object getChangePayload(Object o, Object t1) {
        switch (kind) {
            case 0:
                EpisodeDownload oldItem = (EpisodeDownload) o;
                EpisodeDownload newItem = (EpisodeDownload) t1;
                // A different translation title is reported as payload ONE; any other difference
                // falls back to the superclass result.
                if (!oldItem.getTranslationTitle().equals(newItem.getTranslationTitle())) {
                    return EpisodesDownloadFragment.ONE;
                } else {
                    return super.getChangePayload(o, t1);
                }
            default:
                ReleaseDownloaded oldItem2 = (ReleaseDownloaded) o;
                ReleaseDownloaded newItem2 = (ReleaseDownloaded) t1;
                // In release mode only a changed episode count produces a payload.
                if (oldItem2.getEpisodesCount() != newItem2.getEpisodesCount()) {
                    return app.download.EpisodesDownloadFragment.DEFAULT_INDEX;
                } else {
                    return super.getChangePayload(o, t1);
                }

        }
    }

    public DownloadDiffCallback(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Passing any Object, null included, selects release mode (kind 1).
     */
    public DownloadDiffCallback(Object marker) {
        this(1);
    }
}
