/*
 * Forwards a boolean callback to one of two methods on a stored target, chosen once by the mask
 * given at construction.
 */
package app.callbacks2;

import com.my.target.q7_2;
import com.my.target.z2_2;

public final class BooleanCallback implements z2_2.b_2 {
    public final q7_2 target;
    public final int mask;

    public BooleanCallback(q7_2 target, int mask) {
        this.mask = mask;
        this.target = target;
    }

    @Override 
    public final void a(boolean z) {
        int mask = this.mask;
        q7_2 target = this.target;
        // Mask 0 calls c, and any other value, including a negative one, calls b.
        switch (mask) {
            case 0:
                target.c(z);
                return;
            default:
                target.b(z);
                return;
        }
    }
}
