/*
 * Keeps one current and one waiting snackbar record and drives automatic dismissal on a
 * main-looper Handler, using each TimeoutRecord as the message token so one bar's timeout can be
 * cancelled on its own. Show and dismiss requests reach the bars as messages 0 and 1 on
 * BaseSnackbar's shared handler, carrying the bar's view. Pause and resume hold the lock while
 * they change the current record.
 */
package app.ui.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.handlers.HandlerCallback;

public final class SnackbarManager {
    public static SnackbarManager instance;

    public final Object lock;
    public final Handler handler;
    public TimeoutRecord currentRecord;
    public TimeoutRecord nextRecord;

    public SnackbarManager() {
        this.lock = new Object();
        this.handler = new Handler(Looper.getMainLooper(), new HandlerCallback(1, this));
    }

    public static SnackbarManager getInstance() {
        if (SnackbarManager.instance == null) {
            SnackbarManager.instance = new SnackbarManager();
        }

        return SnackbarManager.instance;
    }

    /**
     * Returns false if the callback has been collected; otherwise it cancels the record's pending
     * timeout and posts message 1, with the event in arg1 and the bar's view, to BaseSnackbar's
     * handler.
     */
    public final boolean dispatchDismiss(TimeoutRecord record, int event) {
        SnackbarCallback callback = (SnackbarCallback) record.callbackRef.get();
        if (callback != null) {
            this.handler.removeCallbacksAndMessages(record);
            Handler barHandler = BaseSnackbar.handler;
            barHandler.sendMessage(barHandler.obtainMessage(1, event, 0, callback.view));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares by reference with the current record's weakly held callback; the result is false
     * when nothing is current, the argument is null or the referent was collected.
     */
    public final boolean isCurrent(SnackbarCallback callback) {
        return this.currentRecord != null && callback != null
                && this.currentRecord.callbackRef.get() == callback;
    }

    public final void scheduleTimeout(TimeoutRecord snack) {
        // -2 keeps the bar shown until dismissed; -1 and 0 map to the short and long delays
        if (snack.duration != -2) {
            Handler timeoutHandler = this.handler;
            int delay;
            if (snack.duration > 0) {
                delay = snack.duration;
            } else {
                delay = snack.duration == -1 ? 1500 : 2750;
            }

            // Removing first makes a reschedule replace the old timeout; for example, duration
            // 4000 waits 4000 ms, -1 waits 1500 ms and 0 waits 2750 ms.
            timeoutHandler.removeCallbacksAndMessages(snack);
            timeoutHandler.sendMessageDelayed(Message.obtain(timeoutHandler, 0, snack), delay);
        }
    }

    public final void pauseTimeout(SnackbarCallback callback) {
        synchronized (this.lock) {
            if (this.isCurrent(callback) && !this.currentRecord.paused) {
                this.currentRecord.paused = true;
                // Dropping the pending message stops the countdown; a second pause is ignored.
                this.handler.removeCallbacksAndMessages(this.currentRecord);
            }

        }
    }

    public final void resumeTimeout(SnackbarCallback callback) {
        synchronized (this.lock) {
            if (this.isCurrent(callback) && this.currentRecord.paused) {
                this.currentRecord.paused = false;
                // The full delay starts again, not the time left when the bar was paused.
                this.scheduleTimeout(this.currentRecord);
            }

        }
    }

    public final void showNext() {
        if (this.nextRecord != null) {
            this.currentRecord = this.nextRecord;
            this.nextRecord = null;
            SnackbarCallback callback = (SnackbarCallback) this.currentRecord.callbackRef.get();
            if (callback != null) {
                Handler barHandler = BaseSnackbar.handler;
                // Posts message 0 with the view to show the bar; if the callback was collected,
                // the current slot is cleared and nothing is shown.
                barHandler.sendMessage(barHandler.obtainMessage(0, callback.view));
            } else {
                this.currentRecord = null;
            }
        }

    }
}
