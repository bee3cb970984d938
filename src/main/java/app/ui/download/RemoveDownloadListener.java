/*
 * Runs when a delete dialog is confirmed for one episode. It asks MyDownloadService to remove the
 * download with content ID "<releaseId>_<episodeId>", then deletes the episode's viewed mark and
 * database row. The release poster file is deleted once no downloads of that release remain. If
 * that was the only listed episode the download controller finishes; otherwise the episode is
 * dropped from the list and the adapter.
 */
package app.ui.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evletia.adrama.MyDownloadService;

import java.io.File;

public final class RemoveDownloadListener implements DialogInterface.OnClickListener {

    public final String episodeId;
    public final EpisodesDownloadFragment fragment;
    public final int releaseId;

    public RemoveDownloadListener(EpisodesDownloadFragment downloadsFragment, int releaseId, String episodeId) {
        fragment = downloadsFragment;
        this.releaseId = releaseId;
        this.episodeId = episodeId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Skipped when the fragment is detached, since requireContext would otherwise throw.
        if (fragment.getContext() != null) {
            String contentId = releaseId + "_" + episodeId;
            Context context = fragment.requireContext();
            context.startService(new Intent(context, MyDownloadService.class)
                    .setAction("com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
                    .putExtra("foreground", false)
                    .putExtra("content_id", contentId));
            // The viewed table is keyed by the combined ID, the downloads table by the bare
            // episode ID.
            fragment.episodeDatabase.database.delete("local_episodes_viewed", "video_id = ?", new String[]{contentId});
            fragment.episodeDatabase.database.delete("downloads", "episode_id = ?", new String[]{episodeId});
            // Checked after the row is deleted, so an empty result means this was the release's
            // last download.
            if (fragment.episodeDatabase.getDownloads(releaseId).isEmpty()) {
                String fn = String.valueOf(releaseId);
                File posterFile = new File(fragment.requireContext().getExternalFilesDir("/images"), fn);
                if (posterFile.exists()) {
                    posterFile.delete();
                }
            }
            if (fragment.episodes.size() == 1) {//удалили последнюю серию, закрываем Download Controller
                fragment.downloadController.finish();
                return;
            }
            if (releaseId == -1) fragment.statusById.remove(contentId);
            // An index loop allows removing by position; the break stops after the first match.
            for (int i1 = 0; i1 < fragment.episodes.size(); i1++) {
                if (fragment.episodes.get(i1).getEpisodeID().equals(episodeId)) {
                    fragment.episodes.remove(i1);
                    fragment.adapter.submitList(fragment.episodes);
                    fragment.adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}
