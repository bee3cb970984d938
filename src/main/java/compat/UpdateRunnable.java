package compat;

import com.evletia.adrama.model.download.EpisodeDownload;
import com.google.android.exoplayer2.offline.Download;

import java.util.ArrayList;

import app.ui.download.EpisodesDownloadFragment;

/**
 * Kind 26: the refresh of the pending downloads list (EpisodesDownloadFragment): once a second,
 * while the downloads run, each row takes the state and progress of its download from the download
 * manager. It stops when the downloads are paused or none is running or queued any more.
 */
public final class UpdateRunnable implements Runnable {
    public final int kind;
    public final EpisodesDownloadFragment fragment;

    public UpdateRunnable(int kind, EpisodesDownloadFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EpisodesDownloadFragment fragment = this.fragment;
        if (fragment.paused || fragment.downloadManager == null || fragment.episodes == null) {
            return;
        }
        boolean running = false;
        for (Download download : fragment.downloadManager.getCurrentDownloads()) {
            // Download ids are "<releaseId>_<episodeId>".
            String episodeId = download.request.id.replaceFirst("[0-9]+_", "");
            for (EpisodeDownload episode : (ArrayList<EpisodeDownload>) fragment.episodes) {
                if (episode.getEpisodeID().equals(episodeId)) {
                    episode.setStatus(download.state);
                    episode.setProgress(download.getPercentDownloaded());
                    episode.setDownloaded(download.getBytesDownloaded());
                    episode.setLength(download.contentLength);
                    break;
                }
            }
            if (download.state == Download.STATE_DOWNLOADING || download.state == Download.STATE_QUEUED
                    || download.state == Download.STATE_RESTARTING) {
                running = true;
            }
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        if (running) {
            fragment.handler.removeCallbacks(this);
            fragment.handler.postDelayed(this, 1000);
        }
    }
}
