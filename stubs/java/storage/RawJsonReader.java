// Stand-in for the Yandex layout library's raw JSON row reader (DivKit, not served): column lookup.
package storage;

import android.database.Cursor;

public class RawJsonReader {
    public static int columnIndex(RawJsonReader reader, Cursor cursor, String column) {
        return cursor.getColumnIndexOrThrow(column);
    }
}
