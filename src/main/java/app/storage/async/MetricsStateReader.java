/*
 * Reads the stored last metrics upload time and pairs it with the given timestamp in an
 * UploadWindow. The work runs in two stages chosen by kind: kind 0 runs the query on a database
 * and passes the cursor to a new kind 1 instance, which reads the first column of the first row.
 */
package app.storage.async;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import metrics.UploadWindow;

public final class MetricsStateReader implements StoreFunction {

    public final long timestampMs;
    public final int kind;

    public MetricsStateReader(int kind, long timestampMs) {
        this.kind = kind;
        this.timestampMs = timestampMs;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteDatabase db = (SQLiteDatabase) obj;
                Cursor cursor = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                return (UploadWindow) EventStore.withCursor(cursor, new MetricsStateReader(1, timestampMs));
            default:
                Cursor result = (Cursor) obj;
                result.moveToNext();
                long lastUploadMs = result.getLong(0);
                return new UploadWindow(lastUploadMs, timestampMs);
        }
    }
}
