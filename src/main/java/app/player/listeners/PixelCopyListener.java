/*
 * Reacts to the end of a PixelCopy request made for the internal player's preview. The result code
 * picks the path: on failure the helper HandlerThread is quit and the preview is closed on the UI
 * thread, while on success that same thread is handed to a UI-thread task.
 */
package app.player.listeners;

import android.os.HandlerThread;
import android.view.PixelCopy;

import app.tasks.ActionTask;

import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final InternalPlayerActivity activity;
    public final HandlerThread handlerThread;

    public PixelCopyListener(InternalPlayerActivity internalPlayerActivity, HandlerThread handlerThread) {
        this.activity = internalPlayerActivity;
        this.handlerThread = handlerThread;
    }

    @Override
    public final void onPixelCopyFinished(int i) {
        InternalPlayerActivity internalPlayerActivity = this.activity;
        HandlerThread handlerThread = this.handlerThread;
        if (i != PixelCopy.SUCCESS) {
            // Nothing was copied: the thread stops and the preview closes as its close button does.
            handlerThread.quitSafely();
            internalPlayerActivity.runOnUiThread(() -> new PlayerControlsClickListener(internalPlayerActivity, 1).onClick(null));
        } else if (!internalPlayerActivity.previewBitmap.isRecycled()) {
            internalPlayerActivity.runOnUiThread(new ActionTask(internalPlayerActivity, 27, handlerThread));
        }
    }
}
