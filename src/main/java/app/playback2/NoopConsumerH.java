/*
 * Keeps neither the EventTime, the Format nor the DecoderReuseEvaluation it is built with. Both
 * kinds only cast the listener to AnalyticsListener and call getClass, failing for null or another
 * type and otherwise doing nothing.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public final class NoopConsumerH implements ListenerSet.Event {
    public final int kind;

    public NoopConsumerH(AnalyticsListener.EventTime owner, Format format, DecoderReuseEvaluation reuseInfo, int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).getClass();
                break;
            default:
                ((AnalyticsListener) obj).getClass();
                break;
        }
    }
}
