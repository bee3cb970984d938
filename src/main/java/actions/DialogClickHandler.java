package actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evletia.adrama.MyDownloadService;
import com.evletia.adrama.model.download.EpisodeDownload;

import java.io.File;
import java.util.ArrayList;

import app.download.EpisodesDownloadFragment;

/**
 * Kind 1: the delete button of the "delete the folder" dialog of the downloads list, for the
 * release releaseId (the value EpisodesDownloadFragment.confirmDeleteFolder is given). Every
 * downloaded episode of it goes: its download (download service), its viewed mark and its row;
 * then the release's row and poster, and the release leaves the list.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final EpisodesDownloadFragment fragment;
    public final int releaseId;
    public final int kind;

    public DialogClickHandler(EpisodesDownloadFragment fragment, int releaseId, int kind) {
        this.fragment = fragment;
        this.releaseId = releaseId;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EpisodesDownloadFragment fragment = this.fragment;
        int index = -1;
        for (int i = 0; i < fragment.items.size(); i++) {
            if (fragment.items.get(i).getReleaseID() == releaseId) {
                index = i;
                break;
            }
        }
        if (fragment.getContext() == null || index < 0) {
            return;
        }
        Context context = fragment.requireContext();
        String[] releaseArgs = {String.valueOf(releaseId)};
        for (EpisodeDownload episode : (ArrayList<EpisodeDownload>) fragment.downloadStore.getDownloads(releaseId)) {
            // "<releaseId>_<episodeId>" is the id of the download service and of the viewed table.
            String contentId = releaseId + "_" + episode.getEpisodeID();
            context.startService(new Intent(context, MyDownloadService.class)
                    .setAction("com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
                    .putExtra("foreground", false)
                    .putExtra("content_id", contentId));
            fragment.downloadStore.database.delete("local_episodes_viewed", "video_id = ?", new String[]{contentId});
        }
        fragment.downloadStore.database.delete("downloads", "release_id = ?", releaseArgs);
        fragment.downloadStore.database.delete("downloaded", "release_id = ?", releaseArgs);
        File poster = new File(context.getExternalFilesDir("/images"), String.valueOf(releaseId));
        if (poster.exists()) {
            poster.delete();
        }
        fragment.items.remove(index);
        fragment.adapter.setItems(fragment.items);
        fragment.adapter.notifyItemRemoved(index);
        fragment.updateEmptyMessage();
    }
}
