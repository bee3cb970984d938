// Stands in for the comparators ExoPlayer keeps as lambdas (folded here into one class with a kind):
// kind 1 orders track formats by decreasing bitrate, as a track selection lists its formats; any
// other kind orders them by increasing bitrate.
package sorting;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

public final class MultiComparator implements Comparator<Format> {
    public final int kind;

    public MultiComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Format a, Format b) {
        return kind == 1 ? b.bitrate - a.bitrate : a.bitrate - b.bitrate;
    }
}
