/*
 * Captures the details of one failed load so they can be delivered through ListenerSet.Event or
 * cr0.a_2. The kind decides whether only a metrics listener is touched or all five values are
 * forwarded together with the listener to jy.A.
 */
package app.playback2;


import com.yandex.mobile.ads.impl.cr0;
import com.yandex.mobile.ads.impl.gr0;
import com.yandex.mobile.ads.impl.jy;
import com.yandex.mobile.ads.impl.ov0;
import com.yandex.mobile.ads.impl.yc_2;

import com.google.android.exoplayer2.source.MediaLoadData;

import java.io.IOException;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ErrorNotifier implements ListenerSet.Event, cr0.a_2 {
    public final int kind;
    /**
     * This is read only by the default kind, where it is passed to jy.A as the yc_2.a_2 argument.
     */
    public final Object eventTime;
    public final Object loadInfo;
    /**
     * Holds a MediaLoadData for kinds 0 and 1 and an ov0 for any other kind.
     */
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
        // Kinds 0 and 1 both write the data type to the metrics listener; any other listener type
        // throws on the cast.
        switch (kind) {
            case 0: {
                MediaLoadData data = (MediaLoadData) loadData;
                MetricsEventListener state = (MetricsEventListener) d;
                state.ioErrorType = data.dataType;
                return;
            }
            case 1: {
                MediaLoadData data = (MediaLoadData) loadData;
                MetricsEventListener tracker = (MetricsEventListener) d;
                tracker.ioErrorType = data.dataType;
                return;
            }
            default:
                // error and wasCanceled are read only in this branch; kinds 0 and 1 ignore them.
                jy.A((yc_2.a_2) this.eventTime, (gr0) this.loadInfo, (ov0) loadData, this.error, this.wasCanceled, (yc_2) d);
                return;
        }
    }
}
