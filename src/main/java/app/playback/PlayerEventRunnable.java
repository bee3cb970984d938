package app.playback;

import android.util.Pair;

import app.dispatch.k_2;
import app.dispatch.p_2;
import app.dispatch.t_2;

import net.rx.call.d_2;

import app.playback.e1_2;

import app.playback2.a_2;
import app.playback2.z_2;

/**
 * Like PlayerEventTask but also passes a k_2 listener. owner.d must be an e1_2 whose h is a z_2,
 * and args must hold an Integer and a t_2.
 */
public final class PlayerEventRunnable implements Runnable {
    public PlayerEventRunnable(d_2 owner, Pair args, k_2 listener, p_2 eventTime, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.args = args;
        this.listener = listener;
        this.eventTime = eventTime;
    }

	@Override
    public final void run() {
        // The order of the cases has no effect: kind 0 calls D, kind 1 calls B, and every other
        // kind calls j. No branch checks periodId for null.
        switch (this.kind) {
            default: {
                a_2 collector = ((e1_2) this.owner.d).h;
                int windowIndex = ((Integer) this.args.first).intValue();
                t_2 periodId = (t_2) this.args.second;
                z_2 player = (z_2) collector;
                k_2 listener = this.listener;
                p_2 eventTime = this.eventTime;
                player.j(windowIndex, periodId, listener, eventTime);
                break;
            }
            case 1: {
                a_2 collector = ((e1_2) this.owner.d).h;
                int windowIndex = ((Integer) this.args.first).intValue();
                t_2 periodId = (t_2) this.args.second;
                z_2 player = (z_2) collector;
                k_2 listener = this.listener;
                p_2 eventTime = this.eventTime;
                player.B(windowIndex, periodId, listener, eventTime);
                break;
            }
            case 0: {
                a_2 collector = ((e1_2) this.owner.d).h;
                int windowIndex = ((Integer) this.args.first).intValue();
                t_2 periodId = (t_2) this.args.second;
                k_2 listener = this.listener;
                p_2 eventTime = this.eventTime;
                z_2 player = (z_2) collector;
                player.D(windowIndex, periodId, listener, eventTime);
                break;
            }
        }
    }

    public final int kind;
    public final d_2 owner;
    public final Pair args;
    public final k_2 listener;
    public final p_2 eventTime;
}
