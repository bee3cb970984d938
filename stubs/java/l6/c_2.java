// Stands in for ExoPlayer's DashManifest as the DASH callbacks read it (exoplayer-dash 2.19.1, served): reads a real
// DashManifest. m is its period list, b(i) a period (b: its start in ms), d whether it is dynamic, h its publish time
// in ms, i its UTC timing element (b: scheme, c: value), k its location.
package l6;

import android.net.Uri;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    public final DashManifest manifest;
    public final List<Period> m;
    public final boolean d;
    public final long h;
    public final Timing i;
    public final Uri k;

    public c_2(DashManifest manifest) {
        this.manifest = manifest;
        this.m = new ArrayList<>();
        for (int index = 0; index < manifest.getPeriodCount(); index++) {
            m.add(new Period(manifest.getPeriod(index).startMs));
        }
        this.d = manifest.dynamic;
        this.h = manifest.publishTimeMs;
        this.i = manifest.utcTiming == null ? null : new Timing(manifest.utcTiming);
        this.k = manifest.location;
    }

    public Period b(int index) {
        return m.get(index);
    }

    public static final class Period {
        public final long b;

        public Period(long startMs) {
            this.b = startMs;
        }
    }

    public static final class Timing {
        public final String b;
        public final String c;

        public Timing(UtcTimingElement element) {
            this.b = element.schemeIdUri;
            this.c = element.value;
        }
    }
}
