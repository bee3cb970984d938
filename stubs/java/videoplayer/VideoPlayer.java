// Stands in for the video player type of the ad SDK's layout library (DivKit, not served) that videoplayer.VideoView
// hands out. Plain stand-in: the tree calls no member of it (videoplayer.EmptyVideoPlayer implements none).
package videoplayer;

public interface VideoPlayer {
}
