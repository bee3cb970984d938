/*
 * Receives playback position, buffered position, duration and enabled state, and reports its
 * preferred update delay.
 */
package app.player;

public interface ParamHolder {
    void setBufferedPosition(long buffered_position);

    void setDuration(long duration);

    void setEnabled(boolean enabled);

    void setPosition(long position);

    long getPreferredUpdateDelay();
}
