/*
 * Implements VideoPlayer while declaring no fields or methods of its own.
 */
package videoplayer;

public final class EmptyVideoPlayer implements VideoPlayer {

}
