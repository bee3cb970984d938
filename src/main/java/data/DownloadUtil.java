package data;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import download.SingletonHolder;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Executors;

/**
 * The app's one set of download and playback plumbing: the ExoPlayer database, the download cache in
 * the app's files dir, the HTTP data sources, the DownloadManager, its tracker and the notification
 * helper. Everything is made once, on first use, from the application context.
 */
public final class DownloadUtil {
    /**
     * Channel of the download notifications. App creates it (SystemApiCompat.createAppChannel).
     */
    public static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel";

    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    private static DataSource.Factory dataSourceFactory;
    private static DefaultHttpDataSource.Factory httpDataSourceFactory;
    private static DatabaseProvider databaseProvider;
    private static File downloadDirectory;
    private static Cache downloadCache;
    private static DownloadManager downloadManager;
    private static DownloadNotificationHelper downloadNotificationHelper;

    /**
     * Downloads by content id ("releaseId_episodeId"), kept current by the download manager.
     */
    public static SingletonHolder downloadTracker;

    /** The Application the pieces were made for. */
    private static Context application;

    private DownloadUtil() {
    }

    /**
     * The pieces belong to the running Application: one a process on a device, but Robolectric
     * gives each test its own (and removes its files after it), so a new one gets new pieces.
     */
    private static void ensureApplication(Context context) {
        Context app = context.getApplicationContext();
        if (app == application) {
            return;
        }
        // The old pieces went with their Application (its receivers and files), so they are only dropped.
        application = app;
        dataSourceFactory = null;
        databaseProvider = null;
        downloadDirectory = null;
        downloadCache = null;
        downloadManager = null;
        downloadNotificationHelper = null;
        downloadTracker = null;
    }

    /**
     * Reads downloaded media from the download cache and everything else over HTTP (or from
     * files and content URIs), so the same factory plays streams and downloads.
     */
    public static synchronized DataSource.Factory getDataSourceFactory(Context context) {
        ensureApplication(context);
        if (dataSourceFactory == null) {
            context = context.getApplicationContext();
            DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(context, getHttpDataSourceFactory());
            dataSourceFactory = new CacheDataSource.Factory()
                    .setCache(getDownloadCache(context))
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setCacheWriteDataSinkFactory(null)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        }
        return dataSourceFactory;
    }

    /**
     * A data source factory whose HTTP requests carry the given Referer header.
     */
    public static DataSource.Factory getDataSourceFactory(Context context, String referer) {
        DefaultHttpDataSource.Factory refererFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);
        if (referer != null && !referer.isEmpty()) {
            refererFactory.setDefaultRequestProperties(Collections.singletonMap("Referer", referer));
        }
        return new DefaultDataSource.Factory(context.getApplicationContext(), refererFactory);
    }

    public static synchronized DefaultHttpDataSource.Factory getHttpDataSourceFactory() {
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        }
        return httpDataSourceFactory;
    }

    public static synchronized DownloadNotificationHelper getDownloadNotificationHelper(Context context) {
        ensureApplication(context);
        if (downloadNotificationHelper == null) {
            downloadNotificationHelper = new DownloadNotificationHelper(context.getApplicationContext(),
                    DOWNLOAD_NOTIFICATION_CHANNEL_ID);
        }
        return downloadNotificationHelper;
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        ensureDownloadManagerInitialized(context);
        return downloadManager;
    }

    public static synchronized void ensureDownloadManagerInitialized(Context context) {
        ensureApplication(context);
        if (downloadManager == null) {
            context = context.getApplicationContext();
            downloadManager = new DownloadManager(context, getDatabaseProvider(context), getDownloadCache(context),
                    getHttpDataSourceFactory(), Executors.newFixedThreadPool(6));
            downloadTracker = new SingletonHolder(downloadManager);
        }
    }

    public static synchronized Cache getDownloadCache(Context context) {
        ensureApplication(context);
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(context), DOWNLOAD_CONTENT_DIRECTORY);
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return downloadCache;
    }

    private static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        ensureApplication(context);
        if (databaseProvider == null) {
            // The index lives in exoplayer_internal.db, which the downloads screens also read.
            databaseProvider = new StandaloneDatabaseProvider(context.getApplicationContext());
        }
        return databaseProvider;
    }

    private static synchronized File getDownloadDirectory(Context context) {
        ensureApplication(context);
        if (downloadDirectory == null) {
            downloadDirectory = context.getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }
}
