/*
 * Pairs a snackbar's duration and pause flag with a weak callback reference, so a discarded bar
 * can be collected.
 */
package app.ui.dispatch;

import java.lang.ref.WeakReference;

public final class TimeoutRecord {
    public boolean paused;
    public final WeakReference callbackRef;
    public int duration;

    public TimeoutRecord(int dur, SnackbarCallback callback) {
        this.callbackRef = new WeakReference(callback);
        this.duration = dur;
    }
}
