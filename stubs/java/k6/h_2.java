// Stands in for the state of ExoPlayer's DashMediaSource (exoplayer-dash 2.19.1, private there) that its manifest and
// UTC-timing load callbacks read and write. The timeline work itself (processManifest, y) belongs to the media source
// that holds this state; x() starts the NTP time lookup through ExoPlayer's SntpClient.
package k6;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.SntpClient;

import java.io.IOException;

public abstract class h_2 {
    /** The manifest event dispatcher. */
    public Events s;
    /** The current manifest. */
    public l6.c_2 J;
    /** The publish time (us) below which a dynamic manifest is stale, or C.TIME_UNSET. */
    public long P;
    /** Reload attempts of a stale manifest. */
    public int O;
    public RetryPolicy o;
    public Handler F;
    /** Reloads the manifest. */
    public Runnable x;
    /** The fatal manifest error, if any. */
    public IOException E;
    /** Whether every manifest so far was dynamic. */
    public boolean K;
    /** Start, end of the last manifest load and the offset of elapsed realtime from server time, in ms. */
    public long L;
    public long M;
    public long N;
    /** Guards H. */
    public final Object v = new Object();
    /** The manifest uri. */
    public Uri H;
    /** The id of the first period. */
    public int Q;
    /** The manifest's data source. */
    public DataSource B;
    /** The manifest loader. */
    public h7.l0_2 C;

    /** Processes the current manifest; scheduleRefresh asks for the next manifest refresh to be planned. */
    public abstract void y(boolean scheduleRefresh);

    /** Resolves the server time offset through NTP. */
    public void x() {
        SntpClient.initialize(C.loader, new e_2(this));
    }

    /** The load error policy: c(dataType) is the minimum retry count. */
    public static final class RetryPolicy {
        public final LoadErrorHandlingPolicy policy;

        public RetryPolicy(LoadErrorHandlingPolicy policy) {
            this.policy = policy;
        }

        public int c(int dataType) {
            return policy.getMinimumLoadableRetryCount(dataType);
        }
    }

    /** The manifest event dispatcher: c load canceled, e load completed, k load started, i load error. */
    public static final class Events {
        public final MediaSourceEventListener.EventDispatcher dispatcher;

        public Events(MediaSourceEventListener.EventDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        public void c(h6.q_2 info, int dataType, int trackType, Format format, int selectionReason, Object selectionData,
                long mediaStartTimeUs, long mediaEndTimeUs) {
            dispatcher.loadCanceled(info.toLoadEventInfo(), dataType, trackType, format, selectionReason, selectionData,
                    mediaStartTimeUs, mediaEndTimeUs);
        }

        public void e(h6.q_2 info, int dataType) {
            dispatcher.loadCompleted(info.toLoadEventInfo(), dataType);
        }

        public void k(h6.q_2 info, int dataType, int trackType, Format format, int selectionReason, Object selectionData,
                long mediaStartTimeUs, long mediaEndTimeUs) {
            dispatcher.loadStarted(info.toLoadEventInfo(), dataType, trackType, format, selectionReason, selectionData,
                    mediaStartTimeUs, mediaEndTimeUs);
        }

        public void i(h6.q_2 info, int dataType, IOException error, boolean wasCanceled) {
            dispatcher.loadError(info.toLoadEventInfo(), dataType, error, wasCanceled);
        }
    }
}
