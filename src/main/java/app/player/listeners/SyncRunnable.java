/*
 * Applies one room sync message to the local player, in order: play/pause state, playback speed,
 * then position. Position is corrected only when it drifts far from the room's, so small offsets
 * do not cause constant seeks. The seek offset and the label text come from arrays shared with the
 * task posted just before this one.
 */
package app.player.listeners;

import com.google.android.exoplayer2.PlaybackParameters;

import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

public final class SyncRunnable implements Runnable {
    public final TogetherPlayerActivity activity;
    public final boolean playing;
    public final boolean loading;
    public final float speed;
    public final long position;
    /**
     * These one-element arrays are shared with the runnable posted just before this one. Whatever
     * sits in index 0 when this runs is used for the seek offset and the message text.
     */
    public final int[] seekHolder;
    public final String[] timeHolder;

    public SyncRunnable(
            TogetherPlayerActivity activity,
            boolean playing,
            boolean loading,
            float speed,
            long position,
            int[] seekHolder,
            String[] timeHolder
    ) {
        this.activity = activity;
        this.playing = playing;
        this.loading = loading;
        this.speed = speed;
        this.position = position;
        this.seekHolder = seekHolder;
        this.timeHolder = timeHolder;
    }

    @Override
    public final void run() {
        TogetherPlayerActivity activity = this.activity;

        // Синхронизация play/pause
        if (!this.playing && !this.loading) {
            activity.player.pause();
        }

        if (this.playing && !activity.player.isPlaying()) {
            activity.player.setPlayWhenReady(true);
        }

        // Синхронизация скорости
        if (activity.player.getPlaybackParameters().speed != this.speed) {
            activity.player.setPlaybackParameters(
                    new PlaybackParameters(
                            this.speed,
                            activity.player.getPlaybackParameters().pitch
                    )
            );

            activity.player.setPlaybackParameters(
                    new PlaybackParameters(
                            this.speed,
                            activity.player.getPlaybackParameters().pitch
                    )
            );
        }

        long currentPosition = activity.player.getCurrentPosition();

        // Проверка расхождения позиции
        long difference = this.position - currentPosition;

        // The drift threshold is 15000 ms in either direction. With position 60000 and local
        // 40000, the difference is 20000, so the player seeks to 60000 plus the offset. With local
        // 50000, the 10000 gap is left alone.
        if ((difference > 0 && difference > 15000)
                || (difference < 0 && -difference > 15000)) {
            activity.player.seekTo(
                    this.position + this.seekHolder[0]
            );

            activity.showErrorOnUi(
                    "Синхронизация... " + this.timeHolder[0]
            );
        }
    }
}
