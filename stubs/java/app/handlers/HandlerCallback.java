/*
 * Stand-in for the handler callback of Material's SnackbarManager (kind 1), as the first commit's
 * snackbar copy (app.ui.dispatch.SnackbarManager) builds it: a timeout message (what 0, obj = the
 * record) dismisses that record's bar with the timeout event (2) if it is still current or next.
 */
package app.handlers;

import android.os.Handler;
import android.os.Message;

import app.ui.dispatch.SnackbarManager;
import app.ui.dispatch.TimeoutRecord;

public final class HandlerCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public HandlerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        SnackbarManager manager = (SnackbarManager) this.target;
        TimeoutRecord record = (TimeoutRecord) message.obj;
        synchronized (manager.lock) {
            if (manager.currentRecord == record || manager.nextRecord == record) {
                manager.dispatchDismiss(record, 2);
            }
        }
        return true;
    }
}
