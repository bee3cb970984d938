/*
 * Holds deferred tasks posted against InternalPlayerActivity, with one task per type. Type 0
 * applies a pending gesture seek and resets the gesture state. Type 1 hides the controls. Type 2
 * reports a failure to get a video link in a dialog. Any other type closes the screenshot preview.
 */
package app.player.listeners;

import android.view.View;
import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;

public final class PlayerStateRunnable implements Runnable {
    public final int type;
    public final InternalPlayerActivity activity;

    public PlayerStateRunnable(InternalPlayerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        InternalPlayerActivity activity = this.activity;
        switch (type) {
            case 0:
                // gestureDeltaY holds a millisecond offset gathered during the gesture. For
                // example, 5000 at position 20000 seeks to 25000, and zero skips the seek.
                if (activity.gestureDeltaY != 0) {
                    com.google.android.exoplayer2.ExoPlayer playerController = activity.player;
                    int offset = activity.gestureDeltaY;
                    playerController.seekTo(playerController.getCurrentPosition() + offset);
                }
                // The loading indicator is shown even without a seek, and the gesture fields are
                // reset so the next gesture starts from zero.
                activity.loadingIndicator.setVisibility(View.VISIBLE);
                activity.rewindTimeView.setVisibility(View.GONE);
                activity.seekPending = false;
                activity.gestureDeltaY = 0;
                return;
            case 1: {
                activity.hideControls();
                return;
            }
            case 2: {
                // The dialog is only built for an activity that is not finishing, which avoids
                // opening a window on a closing screen.
                if (!activity.isFinishing()) {
                    activity.loadingIndicator.setVisibility(View.GONE);
                    app.dialogs.AlertDialogBuilder mBuilder;
                    // For player types 1 and 6, the dialog suggests another translation and has no
                    // web-player button. All other types get a Web-player button that leads to
                    // PlayerDialogClickListener type 2.
                    if (activity.currentTranslation.getPlayerType() == 1 || activity.currentTranslation.getPlayerType() == 6) {
                        mBuilder = new app.dialogs.AlertDialogBuilder(activity, R.style.AlertDialogCustom);
                        mBuilder.params.message = "Не удалось получить ссылку на видео. Попробуйте перезапустить плеер или выбрать другой перевод";
                    } else {
                        mBuilder = new app.dialogs.AlertDialogBuilder(activity, R.style.AlertDialogCustom);
                        app.dialogs.AlertParams alertParams = mBuilder.params;
                        alertParams.message = "Не удалось получить ссылку на видео. Попробуйте перезапустить плеер или воспроизвести видео в веб-плеере";
                        mBuilder.setPositiveButton("Веб-плеер", new PlayerDialogClickListener(activity, 2));
                    }
                    // With cancelable off, the dialog can only be closed with its buttons, not
                    // with Back or an outside tap.
                    mBuilder.params.cancelable = false;
                    mBuilder.setNegativeButton("Закрыть", null);
                    mBuilder.show();
                    return;
                }
                return;
            }
            default:
                activity.previewImage.setVisibility(View.GONE);
                activity.screenshotContainer.setVisibility(View.GONE);
                return;
        }
    }
}
