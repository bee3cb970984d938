// Stands in for ExoPlayer's DefaultTrackSelector as the owner of its track-info checks (private
// there): the selector whose tracks are being rated.
package app.selection;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ContentContext {
    public final DefaultTrackSelector selector;

    public ContentContext(DefaultTrackSelector selector) {
        this.selector = selector;
    }
}
