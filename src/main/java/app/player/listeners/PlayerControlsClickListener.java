/*
 * Handles clicks on the InternalPlayerActivity controls, with one branch for each type. Type 0
 * asks for confirmation before sending, type 1 closes the screenshot preview, and type 2 grabs the
 * current video frame as a preview bitmap. Type 3 jumps back ten seconds and any other type jumps
 * forward ten seconds. The frame grab works with the activity's previewBitmap and
 * screenshotContainer, which the close branch resets.
 */
package app.player.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.video.Episode;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;

public final class PlayerControlsClickListener implements View.OnClickListener {
    public final int type;
    public final InternalPlayerActivity activity;

    public PlayerControlsClickListener(InternalPlayerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        InternalPlayerActivity activity = this.activity;
        switch (type) {
            case 0:
                activity.getClass();

                // Type 0 only opens a dialog. The real action is in PlayerDialogClickListener type
                // 1 (Send), and type 0 of that listener handles the Rules button.
                app.dialogs.AlertDialogBuilder mBuilder = new app.dialogs.AlertDialogBuilder(activity, R.style.AlertDialogCustom).setTitle("Требуется подтверждение");
                app.dialogs.AlertParams alertParams = mBuilder.params;
                alertParams.message = "Игнорирование правил и злоупотреблением данным функционалом может привести к блокировке вашего аккаунта.";

                PlayerDialogClickListener rulesListener = new PlayerDialogClickListener(activity, 0);
                alertParams.neutralButtonText = "Правила";
                alertParams.neutralButtonListener = rulesListener;
                mBuilder.setPositiveButton("Отправить", new PlayerDialogClickListener(activity, 1));
                // A null listener attaches no extra behaviour to Cancel.
                mBuilder.setNegativeButton("Отмена", null);
                mBuilder.show();
                return;
            case 1:
                // Closing the preview clears the image reference before hiding the view, so the
                // ImageView no longer holds the bitmap.
                activity.screenshotContainer.setVisibility(View.GONE);
                activity.previewImage.setImageBitmap(null);
                activity.previewImage.setVisibility(View.GONE);
                return;
            case 2:
                // Capture is refused in fullscreen with a visible message. The next set of
                // conditions, by contrast, fails silently.
                if (activity.isFullscreen) {
                    activity.showError("Недоступно в полноэкранном режиме");
                    return;
                } else if (activity.playerView.getVideoSurfaceView() == null || !activity.isSeries || activity.isLocalPlayback || activity.player.getDuration() <= 0 || !activity.player.getPlayWhenReady() || !activity.isEpisodeIndexValid()) {
                    return;
                } else {
                    // With the "prvw_ewi" setting on, an episode that already has an image cannot
                    // get another preview.
                    if (AppSettings.getBool("prvw_ewi") && ((Episode) activity.episodes.get(activity.episodeIndex)).getImage() != null) {
                        activity.showError("У этой серии уже есть превью картинка");
                        return;
                    } else {
                        if (activity.screenshotContainer.getVisibility() == View.GONE) {
                            activity.screenshotContainer.setVisibility(View.VISIBLE);
                            activity.previewImage.setVisibility(View.VISIBLE);
                        }

                        // A new HandlerThread is started for each capture. PixelCopy delivers its
                        // result on that thread's looper, and the thread is handed to
                        // PixelCopyListener together with the activity.
                        HandlerThread handlerThread = new HandlerThread("PixelCopier");
                        handlerThread.start();
                        // Playback is paused before the copy so the user stays on the frame being
                        // captured.
                        activity.player.pause();
                        // The previous preview bitmap is recycled before the field is replaced,
                        // which frees its pixels at once instead of leaving them for garbage
                        // collection.
                        Bitmap bitmap = activity.previewBitmap;
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        // The bitmap matches the surface view's current width and height in
                        // pixels. For example, a 1920×1080 surface gives a 1920×1080 ARGB_8888
                        // bitmap of about 8 MB.
                        activity.previewBitmap = Bitmap.createBitmap(activity.playerView.getVideoSurfaceView().getWidth(), activity.playerView.getVideoSurfaceView().getHeight(), Bitmap.Config.ARGB_8888);
                        PixelCopy.request((SurfaceView) activity.playerView.getVideoSurfaceView(), activity.previewBitmap, new PixelCopyListener(activity, handlerThread), new Handler(handlerThread.getLooper()));
                        return;
                    }
                }
            case 3:
                // This and the default branch differ only in the sign of the 10000 offset added to
                // the player's position.
                activity.player.seekTo(this.activity.player.getCurrentPosition() - 10000);
                return;
            default:
                activity.player.seekTo(activity.player.getCurrentPosition() + 10000);
        }
    }
}
