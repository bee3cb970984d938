/*
 * Pairs a playback Timeline with an untyped owner object for callers.
 */
package app.playback;

public interface PlaybackSource {
    com.google.android.exoplayer2.Timeline getTimeline();

    Object getOwner();
}
