// Stand-in for a Google datatransport store step (a lambda of SQLiteEventStore, not served): records when a transport
// context may next be called.
package app.playback2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.storage.async.StoreFunction;
import q4.TransportContext;

public final class NextCallTimeUpdate implements StoreFunction {
    public final long nextCallTime;
    public final TransportContext context;

    public NextCallTimeUpdate(long nextCallTime, TransportContext context) {
        this.nextCallTime = nextCallTime;
        this.context = context;
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase database = (SQLiteDatabase) input;
        ContentValues values = new ContentValues();
        values.put("next_request_ms", nextCallTime);
        String[] args = {context.backendName, String.valueOf(context.priority)};
        if (database.update("transport_contexts", values, "backend_name = ? and priority = ?", args) < 1) {
            values.put("backend_name", context.backendName);
            values.put("priority", context.priority);
            database.insert("transport_contexts", null, values);
        }
        return null;
    }
}
