// Stand-in for a Google datatransport cursor step (a lambda of SQLiteEventStore, not served): reads whether the
// cursor has a row.
package b5;

import android.database.Cursor;

import app.storage.async.StoreFunction;

public final class CursorMapper implements StoreFunction {
    public final int kind;

    public CursorMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object cursor) {
        return ((Cursor) cursor).moveToNext();
    }
}
