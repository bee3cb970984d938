/*
 * Posts a system notification whenever a download reaches one of two end states, acting as a
 * DownloadManager listener. onDownloadChanged picks a completed or failed notification by the
 * download's state and builds it with the helper, using the request's data bytes read as UTF-8
 * text. It then posts the notification under a fresh id. Every other callback is empty, so only
 * download state changes have any effect. The id counter is the only mutable state, and it
 * advances once per notification built.
 */
package app.player.touch;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evletia.adrama.R;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.util.Util;

/** Shows a notification when a download completes or fails. */
public final class DownloadNotifier implements DownloadManager.Listener {

  public final Context context;
  public final DownloadNotificationHelper notificationHelper;

  /**
   * Starts at 2 and grows by one per finished or failed download, so each notification gets its
   * own id and none replaces an earlier one.
   */
  public int nextNotificationId;

  public DownloadNotifier(Context context, DownloadNotificationHelper notificationHelper) {
    // The listener keeps the application context rather than the context passed in, so it does not
    // hold on to whatever component created it.
    this.context = context.getApplicationContext();
    this.notificationHelper = notificationHelper;
    nextNotificationId = 2;
  }

  @Override
  public void onDownloadRemoved(DownloadManager downloadManager, Download download) {}

  @Override
  public void onRequirementsStateChanged(DownloadManager downloadEvent, Requirements requirements, int reason) {}

  @Override
  public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {}

  @Override
  public void onIdle(DownloadManager downloadManager) {}

  @Override
  public void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {}

  @Override
  public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
    Notification notification;
    // Only states 3 and 4 lead to a notification; state 3 gets the completed builder, state 4 gets
    // the failed builder, and every other state returns early without touching the counter.
    int state = download.state;
    DownloadRequest request = download.request;
    if (state == 3) {
      notification =
          notificationHelper.buildDownloadCompletedNotification(
              context,
              R.drawable.ic_download_done,
              null,
              Util.fromUtf8Bytes(request.data));
    } else if (state == 4) {
      notification =
          notificationHelper.buildDownloadFailedNotification(
              context,
              R.drawable.ic_download_done,
              null,
              Util.fromUtf8Bytes(request.data));
    } else {
      return;
    }
    int notificationId = nextNotificationId++;
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // If the helper returns no notification, the freshly taken id is cancelled instead of posted.
    if (notification != null) {
      notificationManager.notify(notificationId, notification);
    } else {
      notificationManager.cancel(notificationId);
    }
  }

  @Override
  public void onInitialized(DownloadManager downloadEvent) {}
}
