package app.player.touch;

import android.content.Context;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;

import data.DownloadUtil;

/**
 * The download-manager and data-source holder as the players and the downloads screens reach it.
 * Each member hands on to DownloadUtil, which makes every piece once.
 */
public final class Assertions {
    private Assertions() {
    }

    /** The app's DownloadManager (downloads screen). */
    public static DownloadManager create(Context context) {
        return DownloadUtil.getDownloadManager(context);
    }

    /** The app's DownloadManager (downloaded releases screen). */
    public static DownloadManager getDownloadEvent(Context context) {
        return DownloadUtil.getDownloadManager(context);
    }

    /** The app's DownloadManager (main screen). */
    public static DownloadManager getDownloadManager(Context context) {
        return DownloadUtil.getDownloadManager(context);
    }

    /** The data-source factory the players stream and play downloads with. */
    public static DataSource.Factory provide(Context context) {
        return DownloadUtil.getDataSourceFactory(context);
    }

    /** A data-source factory that sends the given Referer with each request. */
    public static DataSource.Factory createFactory(Context context, String referer) {
        return DownloadUtil.getDataSourceFactory(context, referer);
    }
}
