/*
 * Keeps EpisodesDownloadFragment's episode list, status map and adapter in step with download
 * manager events; all this state lives on the fragment and is changed directly here. The
 * fragment's releaseId picks the mode. With a release selected (releaseId > -1), only completed
 * downloads are appended. In the all-downloads view, each unfinished update is stored in
 * statusById, a refresh is rescheduled while downloading, and newly queued episodes are added.
 * Completed ones are removed, and the download controller finishes once no tracked download
 * remains. Pause changes go to the fragment; other callbacks do nothing.
 */
package app.ui.download;

import android.content.Context;
import android.content.Intent;

import com.evletia.adrama.MyDownloadService;
import com.evletia.adrama.model.download.EpisodeDownload;

import java.util.ArrayList;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

public final class DownloadStateListener implements DownloadManager.Listener {

    public final EpisodesDownloadFragment fragment;

    public DownloadStateListener(EpisodesDownloadFragment downloadsFragment) {
        this.fragment = downloadsFragment;
    }

    @Override
    public final void onInitialized(DownloadManager downloadManager) {

    }

    @Override
    public final void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {
        // The paused flag is passed straight to setPaused.
        fragment.setPaused(downloadsPaused);
    }

    @Override
    public final void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean isPause) {

    }

    @Override
    public final void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        // идентификатор загрузки имеет вид "<releaseId>_<episodeId>"
        String eid = download.request.id.replaceFirst("[0-9]+_", "");
        int r = fragment.releaseId;
        if (r > -1) {
            // State 3 is ExoPlayer's Download.STATE_COMPLETED; every other update is ignored in
            // release mode.
            if (download.state != 3) return;
            EpisodeDownload episodeDownload = fragment.episodeDatabase.getEpisodeDownload(eid);
            // An episode absent from the local database leaves the list unchanged.
            if (null == episodeDownload) return;
            fragment.episodes.add(episodeDownload);
            fragment.adapter.submitList(fragment.episodes);
        } else {
            if (download.state != 3) {
                // Keyed by the full request ID, not the stripped one, which matches the combined
                // ID RemoveDownloadListener removes.
                fragment.statusById.put(download.request.id, download);
                // State 2 is STATE_DOWNLOADING. Removing the pending refreshTask before posting it
                // keeps only one queued, so the refresh runs one second after the latest
                // downloading update.
                if (download.state == 2) {
                    fragment.handler.removeCallbacks(fragment.refreshTask);
                    fragment.handler.postDelayed(fragment.refreshTask, 1000);
                }
                if (download.state == 0) {//нужно проверить есть ли серия в списке, если нет то добавить
                    // Linear scan by episode ID so a queued episode already shown is not added
                    // twice.
                    boolean added = false;
                    for (EpisodeDownload item : (ArrayList<EpisodeDownload>) fragment.episodes) {
                        if (item.getEpisodeID().equals(eid)) {
                            added = true;
                            break;
                        }
                    }
                    if (!added) {
                        EpisodeDownload episodeDownload = fragment.episodeDatabase.getEpisodeDownload(eid);
                        if (null != episodeDownload) {
                            // While paused, a newly queued episode restarts the download service
                            // and clears the paused flag. Otherwise its status is set to 7, which
                            // EpisodeDelegate uses as an index into statusNames.
                            if (fragment.paused) {
                                Context context = fragment.requireContext();
                                context.startService(new Intent(context, MyDownloadService.class)
                                        .setAction("com.google.android.exoplayer.downloadService.action.RESUME_DOWNLOADS")
                                        .putExtra("foreground", false));
                                fragment.setPaused(false);
                            } else episodeDownload.setStatus(7);
                            fragment.episodes.add(episodeDownload);
                            fragment.adapter.submitList(fragment.episodes);
                            fragment.adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Unfinished updates end here and skip the trailing notify; the add branch has
                // already notified.
                return;
            } else {
                fragment.statusById.remove(download.request.id);
                // When the last tracked download completes, the controller is finished and the
                // list is left untouched.
                if (fragment.statusById.size() == 0) {
                    fragment.downloadController.finish();
                    return;
                }
                boolean removed = false;
                for (EpisodeDownload episodeDownload : (ArrayList<EpisodeDownload>) fragment.episodes) {
                    if (episodeDownload.getEpisodeID().equals(eid)) {
                        // The break right after remove is required, since advancing the for-each
                        // after a removal would throw ConcurrentModificationException.
                        fragment.episodes.remove(episodeDownload);
                        removed = true;
                        break;
                    }
                }
                if (!removed) return;
                fragment.adapter.submitList(fragment.episodes);
            }
        }
        // Reached after a release-mode append or after a completed episode was removed.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onIdle(DownloadManager downloadManager) {


    }

    @Override
    public final void onDownloadRemoved(DownloadManager downloadManager, Download download) {

    }

    @Override
    public final void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements, int notMetRequirements) {

    }
}
