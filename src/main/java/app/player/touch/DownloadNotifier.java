package app.player.touch;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evletia.adrama.R;

import j7.f0_2;

/** Shows a notification when a download completes or fails. */
public final class DownloadNotifier implements f6.g_2 {

  public final Context context;
  public final android.support.v4.media.session.k_2 notificationHelper;

  public int nextNotificationId;

  public DownloadNotifier(Context context, android.support.v4.media.session.k_2 notificationHelper) {
    // The application context is kept so the notifier does not hold on to an activity.
    this.context = context.getApplicationContext();
    this.notificationHelper = notificationHelper;
    // Ids count up from 2, one per notification, so each download gets its own entry and no id is
    // reused.
    nextNotificationId = 2;
  }

  @Override
  public void c() {}

  @Override
  public void e(f6.i_2 downloadEvent, g6.c_2 requirements, int reason) {}

  @Override
  public void a(boolean waitingForRequirements) {}

  @Override
  public void g() {}

  @Override
  public void f(f6.i_2 download, boolean finalTask) {}

  @Override
  public void d(f6.d_2 download) {
    Notification notification;
    int state = download.b;
    f6.k_2 request = download.a;
    // State 3 uses the completed text and state 4 the failed text. Any other state returns before
    // an id is taken.
    if (state == 3) {
      notification =
          notificationHelper.d(
              context,
              R.drawable.ic_download_done,
              f0_2.q(request.h),
              R.string.exo_download_completed,
              0,
              0,
              false,
              false,
              true);
    } else if (state == 4) {
      notification =
          notificationHelper.d(
              context,
              R.drawable.ic_download_done,
              f0_2.q(request.h),
              R.string.exo_download_failed,
              0,
              0,
              false,
              false,
              true);
    } else {
      return;
    }
    int notificationId = nextNotificationId++;
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notification != null) {
      notificationManager.notify(notificationId, notification);
    } else {
      // A null notification cancels the id just allocated, which nothing has posted yet.
      notificationManager.cancel(notificationId);
    }
  }

  @Override
  public void b(f6.i_2 downloadEvent) {}
}
