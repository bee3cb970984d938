// Stands in for the parameters ExoPlayer's DefaultTrackSelector hands to its track infos (private
// there): the selector's current parameters.
package app.selection;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class DownloadsFragment {
    public final DefaultTrackSelector.Parameters parameters;

    public DownloadsFragment(DefaultTrackSelector.Parameters parameters) {
        this.parameters = parameters;
    }
}
