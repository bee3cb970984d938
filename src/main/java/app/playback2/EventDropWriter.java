/*
 * Serves three callers from one set of fields. As a StoreFunction it records dropped-event counts
 * in SQLite, as a CriticalSection it schedules an uploader's next call, and as a listener event it
 * type-checks or forwards to jy.a0. In apply, target, payload and amount are the log source, drop
 * reason and count; in execute, they are the uploader, transport context and delay.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import b5.CursorMapper;

import com.yandex.mobile.ads.impl.cr0;
import com.yandex.mobile.ads.impl.jy;
import com.yandex.mobile.ads.impl.yc_2;

import n4.Encoding;
import com.google.android.exoplayer2.util.ListenerSet;
import q4.TransportContext;
import t4.DropReason;
import v4.Uploader;
import app.storage.async.EventStore;
import app.storage.async.StoreFunction;
import x4.CriticalSection;
import y4.Clock;

public final class EventDropWriter implements ListenerSet.Event, CriticalSection, StoreFunction, cr0.a_2 {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final long amount;

    public EventDropWriter(Object target, Object payload, long amount, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.amount = amount;
    }

    @Override
    public final Object apply(Object obj) {
        String[] args = new String[2];
        String logSource = (String) this.target;
        args[0] = logSource;
        DropReason reason = (DropReason) this.payload;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Encoding encoding = EventStore.ENCODING_DEFAULT;
        args[1] = Integer.toString(reason.number);
        // The SELECT only tests whether a matching row exists, and its mapped result chooses
        // between insert and update.
        boolean exists = (Boolean) EventStore.tryWithCursor(database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                args), new CursorMapper(26));
        long count = this.amount;
        int reasonNumber = reason.number;
        if (!exists) {
            ContentValues cv = new ContentValues();
            cv.put("log_source", logSource);
            cv.put("reason", Integer.valueOf(reasonNumber));
            cv.put("events_dropped_count", Long.valueOf(count));
            database.insert("log_event_dropped", null, cv);
        } else {
            database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + count
                    + " WHERE log_source = ? AND reason = ?", new String[]{logSource, Integer.toString(reasonNumber)});
        }
        return null;
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.target;
        TransportContext context = (TransportContext) this.payload;
        // The next call time is the clock's current time plus amount, so 1000 plus 500 gives 1500.
        // It is written inside a store transaction.
        long nextCallTime = ((Clock) uploader.clock).getTime() + this.amount;
        EventStore store = (EventStore) uploader.eventStore;
        store.inTransaction(new NextCallTimeUpdate(nextCallTime, context));
        return null;
    }

    @Override
    public final void invoke(Object d) {
        // Kinds 1 and 2 fall to the default branch and reach jy.a0.
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) d).getClass();
                return;
            case 3:
                ((AnalyticsListener) d).getClass();
                return;
            default:
                yc_2.a_2 listener = (yc_2.a_2) this.target;
                yc_2 event = (yc_2) d;
                jy.a0(listener, this.payload, this.amount, event);
                return;
        }
    }
}
