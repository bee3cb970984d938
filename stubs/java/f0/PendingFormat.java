// Stands in for ExoPlayer's analytics.MediaMetricsListener.PendingFormatUpdate (private there): a
// track format waiting to be reported for a playback session, with the reason it was selected.
package f0;

import com.google.android.exoplayer2.Format;

public final class PendingFormat {
    public final Format format;
    public final int selectionReason;
    public final String sessionId;

    public PendingFormat(Format format, int selectionReason, String sessionId, int kind) {
        this.format = format;
        this.selectionReason = selectionReason;
        this.sessionId = sessionId;
    }
}
