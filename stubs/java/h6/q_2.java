// Stands in for ExoPlayer's LoadEventInfo as the DASH callbacks name it (exoplayer 2.19.1, served; final there): the
// load an event reports, made into a real LoadEventInfo when the event is dispatched.
package h6;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.upstream.DataSpec;

import h7.o0_2;

public final class q_2 {
    public final DataSpec dataSpec;

    public q_2() {
        this.dataSpec = new DataSpec(Uri.EMPTY);
    }

    public q_2(o0_2.Spec spec) {
        this.dataSpec = spec.dataSpec;
    }

    public LoadEventInfo toLoadEventInfo() {
        return new LoadEventInfo(LoadEventInfo.getNewId(), dataSpec, SystemClock.elapsedRealtime());
    }
}
