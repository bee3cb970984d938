package app.playback2;

import b5.PlaybackTracker;

import com.yandex.mobile.ads.impl.cr0;
import com.yandex.mobile.ads.impl.gr0;
import com.yandex.mobile.ads.impl.jy;
import com.yandex.mobile.ads.impl.ov0;
import com.yandex.mobile.ads.impl.yc_2;

import app.dispatch.LoadData;

import java.io.IOException;

import j7.ListenerAction;
import q1.ListenerEvent;

/**
 * The error and wasCanceled are forwarded only by the default kind. Kinds 0 and 1 record just the
 * load's data type.
 */
public final class ErrorNotifier implements ListenerEvent, ListenerAction, cr0.a_2 {
    public final int kind;
    public final Object eventTime;
    public final Object loadInfo;
    public final Object loadData;
    public final IOException error;
    public final boolean wasCanceled;

    public ErrorNotifier(Object eventTime, Object loadInfo, Object loadData, IOException error, boolean wasCanceled, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void invoke(Object d) {
        int kind = this.kind;
        Object loadData = this.loadData;
        // Kind 0 writes to the metrics listener and kind 1 to a PlaybackTracker. A listener of the
        // other type throws on the cast.
        switch (kind) {
            case 0: {
                LoadData data = (LoadData) loadData;
                MetricsEventListener state = (MetricsEventListener) d;
                state.ioErrorType = data.dataType;
                return;
            }
            case 1: {
                LoadData data = (LoadData) loadData;
                PlaybackTracker tracker = (PlaybackTracker) d;
                tracker.ioErrorType = data.dataType;
                return;
            }
            default:
                jy.A((yc_2.a_2) this.eventTime, (gr0) this.loadInfo, (ov0) loadData, this.error, this.wasCanceled, (yc_2) d);
                return;
        }
    }
}
