// Stand-in for the Yandex layout library's cursor holder (DivKit, not served): a cursor and whether it is closed.
package storage;

import android.database.Cursor;

public class CursorHolder {
    public final Cursor cursor;
    public boolean closed;

    public CursorHolder(Cursor cursor) {
        this.cursor = cursor;
    }

    public void close() {
        closed = true;
        cursor.close();
    }
}
