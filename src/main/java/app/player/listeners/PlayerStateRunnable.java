package app.player.listeners;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;

/**
 * The type picks the action: 0 applies a pending seek, 1 hides the controls, 2 reports a missing
 * video link, and any other value hides the screenshot preview.
 */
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
                // A zero offset means nothing accumulated, so the player is left alone.
                if (activity.seekOffset != 0) {
                    a5.z_2 playerController = activity.player;
                    int offset = activity.seekOffset;
                    playerController.j(5, playerController.x() + offset);
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                activity.loadingIndicator.setVisibility(0);
                activity.rewindTimeView.setVisibility(8);
                // The seek state is reset after each run, so offsets from the next gesture start
                // from zero.
                activity.seekPending = false;
                activity.seekOffset = 0;
                return;
            case 1: {
                int zero = InternalPlayerActivity.zero;
                activity.hideControls();
                return;
            }
            case 2: {
                int zero = InternalPlayerActivity.zero;
                // No dialog is built once the activity is finishing.
                if (!activity.isFinishing()) {
                    activity.loadingIndicator.setVisibility(8);
                    f.m_2 mBuilder;
                    // Player types 1 and 6 get only the close button. All other types also get a
                    // web-player button, handled by PlayerDialogClickListener type 2.
                    if (activity.currentTranslation.getPlayerType() == 1 || activity.currentTranslation.getPlayerType() == 6) {
                        mBuilder = new f.m_2(activity, R.style.AlertDialogCustom);
                        mBuilder.a.f = "Не удалось получить ссылку на видео. Попробуйте перезапустить плеер или выбрать другой перевод";
                    } else {
                        mBuilder = new f.m_2(activity, R.style.AlertDialogCustom);
                        f.j_2 alertParams = mBuilder.a;
                        alertParams.f = "Не удалось получить ссылку на видео. Попробуйте перезапустить плеер или воспроизвести видео в веб-плеере";
                        mBuilder.a("Веб-плеер", new PlayerDialogClickListener(activity, 2));
                    }
                    mBuilder.a.m = false;
                    mBuilder.b("Закрыть", null);
                    mBuilder.c();
                    return;
                }
                return;
            }
            default:
                activity.previewImage.setVisibility(8);
                activity.screenshotContainer.setVisibility(8);
                return;
        }
    }
}
