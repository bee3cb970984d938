/*
 * Gives the touch handler the bounds of the video view for one of the two player activities. Mode
 * 0 reads InternalPlayerActivity's playerView, and any other mode reads TogetherPlayerActivity's.
 * The activity passed in must therefore match the mode, or the cast fails.
 */
package app.player.listeners;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

import app.player.touch.VideoTouchListener;

import androidx.appcompat.app.AppCompatActivity;

import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

public final class PlayerTouchRectProvider extends VideoTouchListener {

    public final AppCompatActivity activity;
    public final Handler handler;
    public final int mode;
    public final Runnable runnable;

    public PlayerTouchRectProvider(AppCompatActivity activity, Context context, Handler handler, Runnable runnable, int i) {
        super(context);
        this.mode = i;
        this.activity = activity;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public final Rect getContentRect() {
        int i = this.mode;
        AppCompatActivity activity = this.activity;
        switch (i) {
            case 0:
                InternalPlayerActivity internalPlayerActivity = (InternalPlayerActivity) activity;
                // getLeft, getTop, getRight and getBottom are relative to the view's parent, so
                // the rectangle is in parent coordinates. For example, a view at 0,0 sized
                // 1080x607 gives Rect(0, 0, 1080, 607).
                return new Rect(internalPlayerActivity.playerView.getLeft(), internalPlayerActivity.playerView.getTop(), internalPlayerActivity.playerView.getRight(), internalPlayerActivity.playerView.getBottom());
            default:
                TogetherPlayerActivity togetherPlayerActivity = (TogetherPlayerActivity) activity;
                return new Rect(togetherPlayerActivity.playerView.getLeft(), togetherPlayerActivity.playerView.getTop(), togetherPlayerActivity.playerView.getRight(), togetherPlayerActivity.playerView.getBottom());
        }
    }
}
