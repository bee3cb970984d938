package com.evletia.adrama;

import android.app.Notification;

import app.player.touch.DownloadNotifier;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.util.Util;

import data.DownloadUtil;

import java.util.List;

/**
 * The app's ExoPlayer download service. The episodes screen adds downloads through it, the
 * downloads screens pause, resume and remove them; it runs in the foreground while downloads run
 * and tells of each finished or failed download in a notification.
 */
public class MyDownloadService extends DownloadService {
    private static final int JOB_ID = 1;
    private static final int FOREGROUND_NOTIFICATION_ID = 1;

    public MyDownloadService() {
        // App creates the channel; the service names it again (DownloadService needs a name with the id).
        super(FOREGROUND_NOTIFICATION_ID, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                DownloadUtil.DOWNLOAD_NOTIFICATION_CHANNEL_ID, R.string.menu_downloads, 0);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        // Called once per process: the notifier is registered once. Its ids start after the
        // foreground notification's id.
        DownloadManager downloadManager = DownloadUtil.getDownloadManager(this);
        downloadManager.addListener(new DownloadNotifier(this, DownloadUtil.getDownloadNotificationHelper(this)));
        return downloadManager;
    }

    @Override
    protected Scheduler getScheduler() {
        return Util.SDK_INT >= 21 ? new PlatformScheduler(this, JOB_ID) : null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        return DownloadUtil.getDownloadNotificationHelper(this).buildProgressNotification(this,
                android.R.drawable.stat_sys_download, null, null, downloads, notMetRequirements);
    }
}
