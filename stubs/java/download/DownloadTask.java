// Stands in for ExoPlayer's offline.ProgressiveDownloader, whose progress listener is private: the
// download of one progressive stream into the cache, and the listener told of its progress.
package download;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.io.IOException;

public final class DownloadTask {
    public final ProgressiveDownloader downloader;
    public Downloader.ProgressListener progressCallback;

    public DownloadTask(MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory) {
        this.downloader = new ProgressiveDownloader(mediaItem, cacheDataSourceFactory);
    }

    public void download(Downloader.ProgressListener progressListener) throws IOException, InterruptedException {
        this.progressCallback = progressListener;
        downloader.download(progressListener);
    }

    public void cancel() {
        downloader.cancel();
    }
}
