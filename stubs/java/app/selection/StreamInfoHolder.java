// Stands in for the format check ExoPlayer's DefaultTrackSelector gives its audio track infos
// (a private method reference there): whether a format fits the selector's parameters. Kind 0 checks
// the audio channel count against the parameters' maximum.
package app.selection;

import com.google.android.exoplayer2.Format;

public final class StreamInfoHolder {
    public final int kind;
    public final ContentContext owner;

    public StreamInfoHolder(int kind, ContentContext owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public boolean test(Format format) {
        int maxChannels = owner.selector.getParameters().maxAudioChannelCount;
        return format.channelCount == Format.NO_VALUE || format.channelCount <= maxChannels;
    }
}
