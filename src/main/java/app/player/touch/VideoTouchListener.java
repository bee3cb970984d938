/*
 * Turns single-finger drags on the player into gesture types and, on finger up, applies any seek
 * offset the drag built up on the hosting player activity. gestureMode 1 means no type has been
 * chosen yet: each move re-tests against the down point kept in lastEvent until some other type is
 * picked, and the lift resets both fields. The edge strips and left half used in the tests come
 * from getContentRect.
 */
package app.player.touch;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.player.listeners.PlayerTouchRectProvider;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

/**
 * Sorts single-finger drags into numeric gesture types stored on gestureState and passes every
 * event on to gestureDetector. On finger up it casts gestureState.playerView to
 * PlayerTouchRectProvider, so the owner must be of that type.
 */
abstract public class VideoTouchListener implements View.OnTouchListener {

    /**
     * Bounds of the player content; the classifier reads it several times per move, so it should
     * return the same rectangle throughout one event.
     */
    public abstract Rect getContentRect();


    public final PlayerGestureListener gestureState;
    public final androidx.core.view.GestureDetectorCompat gestureDetector;

    /**
     * The gesture listener gets a reference back to this object, and the detector reports the
     * gestures it recognizes to that same listener.
     */
    public VideoTouchListener(Context context) {
        this.gestureState = new PlayerGestureListener(this);

        gestureDetector = new androidx.core.view.GestureDetectorCompat(context, gestureState);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        PlayerGestureListener state = this.gestureState;
        int pointerCount = event.getPointerCount();
        VideoTouchListener owner = state.playerView;
        // Events with two or more fingers skip classification and only reach the detector.
        if (pointerCount == 1) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // The framework may reuse the event object it passes in, so a copy holds the down
                // point for later moves.
                state.lastEvent = MotionEvent.obtain(event);
            } else if (action == MotionEvent.ACTION_UP) {
                PlayerTouchRectProvider touchListener = (PlayerTouchRectProvider) owner;
                int kind = touchListener.mode;
                Runnable pendingRunnable = touchListener.runnable;
                Handler handler = touchListener.handler;
                androidx.appcompat.app.AppCompatActivity activity = touchListener.activity;
                // Kind 0 drives an InternalPlayerActivity and every other kind a
                // TogetherPlayerActivity, which also needs isHost. Rewind mode "3" skips both
                // the seek and the reschedule.
                switch (kind) {
                    case 0: {
                        InternalPlayerActivity player = (InternalPlayerActivity) activity;
                        if (player.rewindMode.equals("3")) {
                            break;
                        }
                        // Apply the accumulated seek offset once the finger is lifted
                        if (player.gestureDeltaX != 0) {
                            com.google.android.exoplayer2.ExoPlayer exoPlayer = player.player;
                            exoPlayer.seekTo(exoPlayer.getCurrentPosition() + player.gestureDeltaX);
                            player.gestureDeltaX = 0;
                            player.loadingIndicator.setVisibility(View.VISIBLE);
                            player.rewindTimeView.setVisibility(View.GONE);
                        }
                        if (player.seekPending) {
                            // Removing first keeps a single pending copy, so each lift restarts
                            // the 400 ms delay instead of queueing another run.
                            handler.removeCallbacks(pendingRunnable);
                            handler.postDelayed(pendingRunnable, 400L);
                        }
                        break;
                    }
                    default: {
                        TogetherPlayerActivity player = (TogetherPlayerActivity) activity;
                        if (!player.rewindSetting.equals("3") && player.isHost) {
                            if (player.seekLeftOffset != 0) {
                                com.google.android.exoplayer2.ExoPlayer exoPlayer = player.player;
                                exoPlayer.seekTo(exoPlayer.getCurrentPosition() + player.seekLeftOffset);
                                player.seekLeftOffset = 0;
                                player.loadingProgress.setVisibility(View.VISIBLE);
                                player.rewindTimeView.setVisibility(View.GONE);
                            }
                            if (player.isSeeking) {
                                handler.removeCallbacks(pendingRunnable);
                                handler.postDelayed(pendingRunnable, 400L);
                            }
                        }
                        break;
                    }
                }
                // With lastEvent cleared, moves are ignored until the next ACTION_DOWN supplies a
                // new start point.
                state.gestureMode = 1;
                state.lastEvent = null;
            } else if (action == MotionEvent.ACTION_MOVE && state.gestureMode == 1) {
                MotionEvent downEvent = state.lastEvent;
                if (downEvent != null) {
                    float startX = downEvent.getX();
                    float startY = downEvent.getY();
                    float x = event.getX();
                    float y = event.getY();
                    float deltaX = x - startX;
                    int gestureType;
                    // Classify the gesture once the finger has moved at least 50px from the start point
                    if (Math.abs(deltaX) >= 50.0F && Math.abs(deltaX) > Math.abs(y - startY)) {
                        // The right strip is 20% of the shorter side wide. Example: content
                        // 1920x1080 gives 0.2*1080 = 216, so the strip starts at x 1704; a drag
                        // from (1800, 500) to (1700, 510) has dx -100, beyond 50 and beyond dy 10,
                        // starts inside and moves left, giving 5. Rect.contains excludes the right
                        // and bottom edges.
                        Rect rightEdge = new Rect(
                                (int) (owner.getContentRect().right
                                        - Math.min(owner.getContentRect().bottom, owner.getContentRect().right) * 0.2),
                                0, owner.getContentRect().right, owner.getContentRect().bottom);
                        gestureType = rightEdge.contains((int) startX, (int) startY) && startX - x > 0.0F ? 5 : 4;
                    } else if (Math.abs(y - startY) >= 50.0F) {
                        // The same 20% measure makes a bottom strip; starting there and moving up
                        // gives 6, checked ahead of the seek area and the left half.
                        Rect bottomEdge = new Rect(0,
                                (int) (owner.getContentRect().bottom
                                        - Math.min(owner.getContentRect().bottom, owner.getContentRect().right) * 0.2),
                                owner.getContentRect().right, owner.getContentRect().bottom);
                        int touchX = (int) startX;
                        int touchY = (int) startY;
                        if (bottomEdge.contains(touchX, touchY) && startY - y > 0.0F) {
                            gestureType = 6;
                        } else if (state.getSeekArea().contains(touchX, touchY)) {
                            gestureType = 2;
                        } else if (new Rect(0, 0, owner.getContentRect().right / 2, owner.getContentRect().bottom)
                                .contains(touchX, touchY)) {
                            gestureType = 3;
                        } else {
                            // A vertical drag outside all three areas stays at 1, so later moves
                            // keep testing it.
                            gestureType = 1;
                        }
                    } else {
                        // Both distances are under 50 px here, so the gesture stays unclassified.
                        gestureType = 1;
                    }
                    state.gestureMode = gestureType;
                }
            }
        }
        // This goes through owner, so the detector of gestureState.playerView receives the event.
        owner.gestureDetector.onTouchEvent(event);
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this listener.
        return true;
    }
}
