// Stand-in for Google datatransport's SQLite event-store function (SQLiteEventStore.Function, not served): one step
// run on a database or cursor.
package app.storage.async;

public interface StoreFunction {
    Object apply(Object input);
}
