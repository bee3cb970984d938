// Stands in for ExoPlayer's ParsingLoadable as the DASH load callbacks name it (exoplayer 2.19.1, served; final there):
// hands the load to a real ParsingLoadable. c is its data spec (a: the uri), d its data type, e its data source
// (c: the uri last opened), g the parsed result.
package h7;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;

public final class o0_2<T> implements i0_2 {
    public final ParsingLoadable<T> loadable;
    public final Spec c;
    public final int d;
    public final Source e;

    public o0_2(DataSource dataSource, Uri uri, int type, ParsingLoadable.Parser<? extends T> parser) {
        this.loadable = new ParsingLoadable<>(dataSource, uri, type, parser);
        this.c = new Spec(loadable.dataSpec);
        this.d = type;
        this.e = new Source(loadable);
    }

    public T getG() {
        return loadable.getResult();
    }

    @Override
    public void cancelLoad() {
        loadable.cancelLoad();
    }

    @Override
    public void load() throws IOException {
        loadable.load();
    }

    /** The data spec of the load; a is its uri. */
    public static final class Spec {
        public final DataSpec dataSpec;
        public final Uri a;

        public Spec(DataSpec dataSpec) {
            this.dataSpec = dataSpec;
            this.a = dataSpec.uri;
        }
    }

    /** The data source of the load; c is the uri it last opened (after redirects). */
    public static final class Source {
        private final ParsingLoadable<?> loadable;

        Source(ParsingLoadable<?> loadable) {
            this.loadable = loadable;
        }

        public Uri getC() {
            return loadable.getUri();
        }
    }
}
