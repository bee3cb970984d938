// Stand-in for androidx.media3's MediaItem (media3 is not served; the players run on ExoPlayer 2.19.1). Only the type
// is used: a cast in a second copy of the engine that the app never feeds. Plain stand-in.
package androidx.media3.common;

public final class MediaItem {
    private MediaItem() {
    }
}
