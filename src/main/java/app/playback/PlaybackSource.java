package app.playback;

/**
 * Pairs a timeline with an owner object, both supplied by implementers.
 */
public interface PlaybackSource {
    n1.l1_2 getTimeline();

    Object getOwner();
}
