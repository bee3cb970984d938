package jb;

import fk.i_2;

/**
 * Disposing only cancels the wrapped call.
 */
public final class c_2 implements oh.b_2 {
    public final i_2 b;

    public c_2(i_2 call) {
        this.b = call;
    }

    @Override
    public final void dispose() {
        this.b.cancel();
    }
}
