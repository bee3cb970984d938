/*
 * Turns taps, double taps and drags on the player surface into control toggling and seek offsets
 * on one of two player activities, chosen by the touch provider's mode. The right half of the
 * content rectangle is the seek area: a tap or double tap inside it adds 10 seconds to the pending
 * offset, and one outside it subtracts 10 seconds. A horizontal drag in gesture mode 4 sets the
 * drag offset instead. Each handler writes straight into the activity's fields and views. The view
 * passed in must also be a PlayerTouchRectProvider, because every handler casts it to one.
 */
package app.player.touch;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.player.listeners.PlayerTouchRectProvider;

import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import util.map.AppSettings;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public static final int MODE_IDLE = 0;
    public final VideoTouchListener playerView;
    public MotionEvent lastEvent;
    // kind of gesture being tracked; 4 drags a horizontal seek
    public int gestureMode = 1;

    public PlayerGestureListener(VideoTouchListener playerView) {
        this.playerView = playerView;
    }

    /**
     * A new rectangle is built on each call from the current content rect, covering its right half
     * from top to bottom.
     */
    public final Rect getSeekArea() {
        return new Rect(playerView.getContentRect().right / 2, 0,
                playerView.getContentRect().right,
                playerView.getContentRect().bottom);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        boolean result = true;
        // True when the tap falls in the right half, which decides forward (+10000 ms) versus
        // backward (-10000 ms).
        boolean seeked = getSeekArea().contains((int) e.getX(), (int) e.getY());
        PlayerTouchRectProvider provider = (PlayerTouchRectProvider) playerView;
        // Mode 0 drives InternalPlayerActivity; any other mode is treated as
        // TogetherPlayerActivity.
        switch (provider.mode) {
            case 0:
                InternalPlayerActivity inPA = (InternalPlayerActivity) provider.activity;
                // With no translation loaded, the tap is not consumed.
                if (inPA.currentTranslation == null)
                    return false;
                if (inPA.seekPending) {
                    if (seeked) {
                        // While a seek is pending, each extra tap moves the offset by 10 s; from
                        // 20000 a right-side tap gives 30000, shown as formatTime(30).
                        inPA.gestureDeltaY += 10000;
                    } else {
                        inPA.gestureDeltaY -= 10000;
                    }
                    inPA.rewindTimeView.setText(AppSettings.formatTime(inPA.gestureDeltaY / 1000));
                } else {
                    // Outside a seek, a tap toggles the controls: it hides them if the top bar is
                    // shown, otherwise it plays the show animation and schedules a hide after 5000
                    // ms.
                    if (inPA.topBar.getVisibility() == View.VISIBLE) {
                        inPA.hideControls();
                    } else {
                        inPA.showAnimator.start();
                        inPA.playerView.postDelayed(inPA.hideControlsTask, 5000);
                    }
                }
                break;
            default:
                TogetherPlayerActivity playerA = (TogetherPlayerActivity) provider.activity;
                // Before the socket has started, the tap is reported as not handled and nothing
                // changes.
                if (!playerA.isSocketStarted) {
                    result = false;
                } else if (playerA.isSeeking) {
                    if (seeked) {
                        playerA.seekRightOffset += 10000;
                    } else {
                        playerA.seekRightOffset -= 10000;
                    }
                    playerA.rewindTimeView.setText(AppSettings.formatTime(playerA.seekRightOffset / 1000));
                } else {
                    if (playerA.topBar.getVisibility() == View.VISIBLE) {
                        playerA.hideControls();
                    } else {
                        playerA.showControlsAnimator.start();
                        playerA.playerView.postDelayed(playerA.controlsHider, 5000);
                    }
                }
        }
        return result;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        boolean result = true;
        boolean seeked = getSeekArea().contains((int) e.getX(), (int) e.getY());
        PlayerTouchRectProvider provider = (PlayerTouchRectProvider) playerView;
        switch (provider.mode) {
            case 0:
                InternalPlayerActivity inPA = (InternalPlayerActivity) provider.activity;
                // Double-tap seeking is refused when rewindMode is "0" or "3" or no translation is
                // loaded.
                if (inPA.rewindMode.equals("0") || inPA.rewindMode.equals("3")
                        || inPA.currentTranslation == null)
                    return false;
                // The first double tap enters the pending-seek state, hides the controls and the
                // loading indicator, shows the time label, and then applies the same ±10000 ms
                // step as later double taps.
                if (!inPA.seekPending) {
                    inPA.seekPending = true;
                    inPA.hideControls();
                    inPA.loadingIndicator.setVisibility(View.GONE);
                    inPA.rewindTimeView.setVisibility(View.VISIBLE);

                    if (!seeked) {
                        inPA.gestureDeltaY = inPA.gestureDeltaY - 10000;
                    } else {
                        inPA.gestureDeltaY = inPA.gestureDeltaY + 10000;
                    }
                } else {
                    if (!seeked) {
                        inPA.gestureDeltaY = inPA.gestureDeltaY - 10000;
                    } else {
                        inPA.gestureDeltaY = inPA.gestureDeltaY + 10000;
                    }
                }
                inPA.rewindTimeView.setText(AppSettings.formatTime(inPA.gestureDeltaY / 1000));
                // The controls are hidden again here in case they were visible when seeking was
                // already pending.
                if (inPA.topBar.getVisibility() == View.VISIBLE) {
                    inPA.hideControls();
                }
                break;
            default:
                TogetherPlayerActivity playerA = (TogetherPlayerActivity) provider.activity;
                // In the shared player only the host may seek, and only with a translation loaded
                // and rewindSetting not "0" or "3".
                if (playerA.rewindSetting.equals("0") || playerA.rewindSetting.equals("3")
                        || !playerA.isHost || playerA.currentTranslation == null)
                    return false;
                if (!playerA.isSeeking) {
                    playerA.isSeeking = true;
                    playerA.hideControls();
                    playerA.loadingProgress.setVisibility(View.GONE);
                    playerA.rewindTimeView.setVisibility(View.VISIBLE);

                    if (!seeked) {
                        playerA.seekRightOffset = playerA.seekRightOffset - 10000;
                    } else {
                        playerA.seekRightOffset = playerA.seekRightOffset + 10000;
                    }
                } else {
                    if (!seeked) {
                        playerA.seekRightOffset = playerA.seekRightOffset - 10000;
                    } else {
                        playerA.seekRightOffset = playerA.seekRightOffset + 10000;
                    }
                }
                playerA.rewindTimeView.setText(AppSettings.formatTime(playerA.seekRightOffset / 1000));
                if (playerA.topBar.getVisibility() == View.VISIBLE) {
                    playerA.hideControls();
                }
        }
        return result;
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        double heightOfVolumeBar;

        double diffY = event2.getY() - event1.getY();
        double diffX = event2.getX() - event1.getX();

        // Modes 5 and 6 decline the scroll; modes 2 and 3 only measure the height of the right or
        // left half of the content, and only mode 4 changes any activity state.
        if (gestureMode == 5) {
            return false;
        } else if (gestureMode == 6) {
            return false;
        } else if (gestureMode == 2) {
            heightOfVolumeBar = getSeekArea().height();
        } else if (gestureMode == 3) {
            heightOfVolumeBar = new Rect(0, 0, playerView.getContentRect().right / 2,
                    playerView.getContentRect().bottom).height();
        } else if (gestureMode == 4) {
            // The drag is measured as a fraction of content width and clamped to [-1, 1] below.
            double tempDistance = diffX / playerView.getContentRect().width();
            PlayerTouchRectProvider provider = (PlayerTouchRectProvider) playerView;
            switch (provider.mode) {
                case 0:
                    InternalPlayerActivity inPA = (InternalPlayerActivity) provider.activity;
                    // With rewindMode "3" or "1", the drag is ignored but the scroll is still
                    // reported as handled.
                    if (inPA.rewindMode.equals("3") || inPA.rewindMode.equals("1"))
                        break;
                    if (tempDistance < -1)
                        tempDistance = -1;
                    else if (tempDistance > 1)
                        tempDistance = 1;
                    // The offset equals 600000·t·|t| ms, which grows quadratically; half the width
                    // (t = 0.5) gives 150000 ms, and a full-width drag gives 600000 ms.
                    inPA.gestureDeltaX = (int) ((Math.max(tempDistance,
                            -tempDistance) / .1) * (60000 * tempDistance));
                    inPA.rewindTimeView.setText(AppSettings.formatTime(inPA.gestureDeltaX / 1000));
                    // The first drag update switches the screen to seek display by hiding the
                    // controls and loading indicator and showing the time label.
                    if (inPA.rewindTimeView.getVisibility() != View.VISIBLE) {
                        inPA.hideControls();
                        inPA.loadingIndicator.setVisibility(View.GONE);
                        inPA.rewindTimeView.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    TogetherPlayerActivity playerA = (TogetherPlayerActivity) provider.activity;
                    // The same clamp and formula apply to the shared player, but only for the host
                    // with a translation loaded and rewindSetting neither "3" nor "1".
                    if (!playerA.rewindSetting.equals("3") && playerA.isHost
                            && playerA.currentTranslation != null && !playerA.rewindSetting.equals("1")) {
                        if (tempDistance < -1) {
                            tempDistance = -1;
                        } else if (tempDistance > 1) {
                            tempDistance = 1;
                        }
                        playerA.seekLeftOffset = (int) ((Math.max(tempDistance,
                                -tempDistance) / .1) * (60000 * tempDistance));
                        playerA.rewindTimeView.setText(AppSettings.formatTime(playerA.seekLeftOffset / 1000));
                        if (playerA.rewindTimeView.getVisibility() != View.VISIBLE) {
                            playerA.hideControls();
                            playerA.loadingProgress.setVisibility(View.GONE);
                            playerA.rewindTimeView.setVisibility(View.VISIBLE);
                        }
                    }
            }
        }
        // Every mode other than 5 and 6 returns true, even when the seek branch skipped its
        // update.
        return true;
    }
}
