package com.my.tracker.obfuscated;

import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

/**
 * The together player's host-time step for a "sync" message (app logic that the optimizer placed under this MyTracker
 * name). It runs on the UI thread just before SyncRunnable: it shows the host's position, already formatted into
 * timeHolder[0], in the host-time view that a guest sees instead of the time bar. seekHolder[0] is the extra offset
 * SyncRunnable adds to a seek; the message carries no latency to add, so it stays as given.
 */
public final class s3_2 implements Runnable {
    public final TogetherPlayerActivity activity;
    public final long position;
    public final int[] seekHolder;
    public final String[] timeHolder;

    public s3_2(TogetherPlayerActivity activity, long position, int[] seekHolder, String[] timeHolder) {
        this.activity = activity;
        this.position = position;
        this.seekHolder = seekHolder;
        this.timeHolder = timeHolder;
    }

    @Override
    public void run() {
        activity.hostTimeView.setText(timeHolder[0]);
    }
}
