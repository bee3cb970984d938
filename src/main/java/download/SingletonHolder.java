package download;

import android.util.Log;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;

import java.io.IOException;
import java.util.HashMap;

/**
 * The download tracker: every download of the DownloadManager by its content id
 * ("releaseId_episodeId"), read from the download index at start and kept current by the manager's
 * events. The offline player looks a video up here when "alt2_init_download" is set.
 */
public final class SingletonHolder implements DownloadManager.Listener {
    private static final String TAG = "DownloadTracker";

    public final HashMap<String, Download> downloads = new HashMap<>();

    public SingletonHolder(DownloadManager downloadManager) {
        downloadManager.addListener(this);
        loadDownloads(downloadManager.getDownloadIndex());
    }

    private void loadDownloads(DownloadIndex downloadIndex) {
        try (DownloadCursor cursor = downloadIndex.getDownloads()) {
            while (cursor.moveToNext()) {
                Download download = cursor.getDownload();
                downloads.put(download.request.id, download);
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed to query downloads", e);
        }
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        downloads.put(download.request.id, download);
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        downloads.remove(download.request.id);
    }
}
