package app.playback;

import android.util.Pair;

import app.dispatch.p_2;
import app.dispatch.t_2;

import net.rx.call.d_2;

import app.playback.e1_2;

import app.playback2.a_2;
import app.playback2.z_2;

/**
 * Runs a deferred call on the z_2 stored as h in the e1_2 at owner.d. args.first must be an
 * Integer and args.second a t_2, or the casts throw.
 */
public final class PlayerEventTask implements Runnable {
    public PlayerEventTask(d_2 owner, Pair args, p_2 eventTime, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.args = args;
        this.eventTime = eventTime;
    }

	@Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                a_2 collector = ((e1_2) this.owner.d).h;
                int windowIndex = ((Integer) this.args.first).intValue();
                t_2 periodId = (t_2) this.args.second;
                // Only kind 0 checks periodId for null, through getClass, before calling E. Other
                // kinds call n without that check.
                periodId.getClass();
                z_2 player = (z_2) collector;
                p_2 eventTime = this.eventTime;
                player.E(windowIndex, periodId, eventTime);
                break;
            }
            default: {
                a_2 collector = ((e1_2) this.owner.d).h;
                int windowIndex = ((Integer) this.args.first).intValue();
                t_2 periodId = (t_2) this.args.second;
                z_2 player = (z_2) collector;
                p_2 eventTime = this.eventTime;
                player.n(windowIndex, periodId, eventTime);
                break;
            }
        }
    }

    public final int kind;
    
    public final d_2 owner;
    
    public final Pair args;
    
    public final p_2 eventTime;
}
