// Stand-in for Google datatransport's SQLite event store (SQLiteEventStore, not served), which the tree reaches under
// this name and as eventstore.EventStore: a small working store over one SQLiteDatabase (transactions, cursor
// helpers, critical sections). The app itself never creates one.
package app.storage.async;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import n4.Encoding;
import x4.CriticalSection;

public class EventStore {
    public static final Encoding ENCODING_DEFAULT = new Encoding("proto");

    public final SQLiteDatabase database;

    public EventStore(SQLiteDatabase database) {
        this.database = database;
    }

    /** Runs the function on the cursor and closes the cursor. */
    public static Object tryWithCursor(Cursor cursor, StoreFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public static Object withCursor(Cursor cursor, StoreFunction function) {
        return tryWithCursor(cursor, function);
    }

    /** Runs the function on the database inside one transaction. */
    public Object inTransaction(StoreFunction function) {
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Runs the section under this store's lock. */
    public Object runCriticalSection(CriticalSection section) {
        synchronized (this) {
            return section.execute();
        }
    }
}
