/*
 * Carries one of many small player-screen tasks, picked by an action code, so each can be posted
 * as a Runnable. Most codes forward to one activity method or scroll the chat list to its top
 * item. Others end a forward seek, dismiss the disconnect dialog, lock the playback controls,
 * create and load a banner ad, or add a notice to the chat. Codes 0 and 1 hand new instances with
 * codes 6 and 7 to runOnUiThread, and the default branch reports a failed video link. Several
 * codes share the same work, such as 2, 3 and 19 to 21.
 */
package app.player.listeners;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.y0;

import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.chat.ChatNotification;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.items.ExtendedTimeBar;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import com.google.android.exoplayer2.ExoPlayer;

public final class PlayerTaskRunnable implements Runnable {
    /**
     * Codes 0 to 21 each have their own branch; any other value runs the failed-link branch.
     */
    public final int action;
    public final TogetherPlayerActivity activity;

    public PlayerTaskRunnable(TogetherPlayerActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.action;
        TogetherPlayerActivity togetherPlayerActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.getClass();
                // runOnUiThread runs code 6 at once when already on the UI thread and queues it
                // from any other thread; either way finish is called here right after.
                togetherPlayerActivity.runOnUiThread(new PlayerTaskRunnable(togetherPlayerActivity, 6));
                togetherPlayerActivity.finish();
                return;
            case 1:
                int i3 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.getClass();
                // Code 7 creates and attaches views, so it is forced onto the UI thread.
                togetherPlayerActivity.runOnUiThread(new PlayerTaskRunnable(togetherPlayerActivity, 7));
                return;
            case 2:
                // Position 0 is the top of the chat list, which is also where code 18 inserts its
                // notice.
                togetherPlayerActivity.chatRecyclerView.scrollToPosition(0);
                return;
            case 3:
                togetherPlayerActivity.chatRecyclerView.scrollToPosition(0);
                return;
            case 4:
                int i4 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.hideControls();
                return;
            case 5:
                // Ends an accumulated forward seek. A non-zero offset is added to the position and
                // applied in one call, so an offset of 10000 at 60000 gives 70000. The offset and
                // isSeeking are then reset so the next gesture starts from zero.
                if (togetherPlayerActivity.seekRightOffset != 0) {
                    ExoPlayer playerController = togetherPlayerActivity.player;
                    playerController.seekTo(playerController.getCurrentPosition() + togetherPlayerActivity.seekRightOffset);
                }
                // The loading indicator is shown and the rewind overlay hidden even when the
                // offset was zero and no seek was made.
                togetherPlayerActivity.loadingProgress.setVisibility(View.VISIBLE);
                togetherPlayerActivity.rewindTimeView.setVisibility(View.GONE);
                togetherPlayerActivity.isSeeking = false;
                togetherPlayerActivity.seekRightOffset = 0;
                return;
            case 6:
                // Nothing is touched once the activity is finishing. Clearing the field after
                // dismiss means a later call finds null and skips the dialog.
                if (!togetherPlayerActivity.isFinishing()) {
                    Dialog dialog = togetherPlayerActivity.disconnectDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        togetherPlayerActivity.disconnectDialog = null;
                        return;
                    }
                    return;
                }
                return;
            case 7:
                int i5 = TogetherPlayerActivity.INITIAL_STATE;
                DisplayMetrics displayMetrics = togetherPlayerActivity.getResources().getDisplayMetrics();
                FrameLayout frameLayout = (FrameLayout) togetherPlayerActivity.constraintRoot.findViewById(R.id.ad_frame_layout);
                int width = frameLayout.getWidth();
                // Before layout the frame reports a width of 0, so the full screen width in pixels
                // is used instead.
                if (width == 0) {
                    width = displayMetrics.widthPixels;
                }
                // The banner size is requested in dp, so pixels are divided by density: 1080 px at
                // density 2.75 gives 392.7, rounded to 393.
                BannerAdSize stickySize = BannerAdSize.stickySize(togetherPlayerActivity, Math.round(((float) width) / displayMetrics.density));
                BannerAdView bannerAdView = (BannerAdView) togetherPlayerActivity.constraintRoot.findViewById(R.id.ad_container_view);
                // An ad view already in the layout is reused; otherwise a new one is created,
                // aligned to the bottom and added to the ad frame.
                if (bannerAdView == null) {
                    bannerAdView = new BannerAdView(togetherPlayerActivity);
                    bannerAdView.setGravity(Gravity.BOTTOM);
                    togetherPlayerActivity.adFrameLayout.addView(bannerAdView);
                }
                bannerAdView.setAdSize(stickySize);
                // The ad unit id is read from preferences under "adybb", with a built-in default
                // when the key is unset.
                bannerAdView.setAdUnitId(App.preferences.getString("adybb", "R-M-0000000-0"));
                bannerAdView.setBannerAdEventListener(new y0(togetherPlayerActivity));
                bannerAdView.loadAd(new AdRequest.Builder().build());
                togetherPlayerActivity.bannerAd = bannerAdView;
                return;
            case 8:
                togetherPlayerActivity.dismissConnectionDialog();
                return;
            case 9:
                int i6 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.updateEpisodeTitle();
                return;
            case 10:
                int i7 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.loadTranslation();
                return;
            case 11:
                // roomStatus is converted with String.valueOf before it becomes the header
                // subtitle.
                togetherPlayerActivity.headerSubtitleView.setText(String.valueOf(togetherPlayerActivity.roomStatus));
                return;
            case 12:
                int i8 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.updateNavigationButtons();
                togetherPlayerActivity.refreshEpisodeList();
                return;
            case 13:
                int i9 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.updateEpisodeTitle();
                return;
            case 14:
                // Locks playback: the host time view is shown, the time bar is force-disabled, and
                // the play, seek and episode buttons are hidden.
                togetherPlayerActivity.hostTimeView.setVisibility(View.VISIBLE);
                ((ExtendedTimeBar) togetherPlayerActivity.playerView.findViewById(R.id.exo_progress)).setForceDisabled(true);
                togetherPlayerActivity.playerView.findViewById(R.id.exo_play_pause).setVisibility(View.GONE);
                // INVISIBLE keeps the space of these buttons so the layout does not shift, while
                // the play button above is made GONE.
                togetherPlayerActivity.playerView.findViewById(R.id.exo_prev_episode).setVisibility(View.INVISIBLE);
                togetherPlayerActivity.playerView.findViewById(R.id.rew).setVisibility(View.INVISIBLE);
                togetherPlayerActivity.playerView.findViewById(R.id.ffwd).setVisibility(View.INVISIBLE);
                togetherPlayerActivity.playerView.findViewById(R.id.exo_next_episode).setVisibility(View.INVISIBLE);
                return;
            case 15:
                int i10 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.updateEpisodeTitle();
                return;
            case 16:
                int i11 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.loadTranslation();
                return;
            case 17:
                togetherPlayerActivity.dismissConnectionDialog();
                return;
            case 18:
                // The notice goes to index 0 of pendingMessages and is announced as a single
                // insert at position 0, keeping the adapter and the list in step.
                togetherPlayerActivity.pendingMessages.add(0, new ChatNotification("Не удалось получить список переводчиков. Выберите другую серию.", AppSettings.formatDate(null)));
                togetherPlayerActivity.chatAdapter.k(togetherPlayerActivity.pendingMessages);
                togetherPlayerActivity.chatAdapter.notifyItemRangeInserted(0, 1);
                return;
            case 19:
                togetherPlayerActivity.chatRecyclerView.scrollToPosition(0);
                return;
            case 20:
                togetherPlayerActivity.chatRecyclerView.scrollToPosition(0);
                return;
            case 21:
                togetherPlayerActivity.chatRecyclerView.scrollToPosition(0);
                return;
            default:
                int i12 = TogetherPlayerActivity.INITIAL_STATE;
                // Skipped while finishing. Otherwise the spinner is hidden, fetchCancelled is set,
                // and the message is passed to TogetherPlayerRunnable with code 4 on the UI
                // thread. With fetchCancelled set, the next translation list in
                // TogetherPlayerCallback skips the re-match and goes to the picker.
                if (!togetherPlayerActivity.isFinishing()) {
                    togetherPlayerActivity.loadingProgress.setVisibility(View.GONE);
                    togetherPlayerActivity.fetchCancelled = true;
                    togetherPlayerActivity.runOnUiThread(new TogetherPlayerRunnable(togetherPlayerActivity, "Не удалось получить ссылку на видео. Попробуйте запустить другой источник или перевод", 4));
                    return;
                }
                return;
        }
    }
}
