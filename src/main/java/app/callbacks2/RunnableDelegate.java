/*
 * Runnable that calls either a or b on a stored r9_2 target, as decided by the mask.
 */
package app.callbacks2;

import com.my.target.r9_2;

public final class RunnableDelegate implements Runnable {
    public final r9_2 target;
    public final int mask;

    public RunnableDelegate(r9_2 target, int mask) {
        this.mask = mask;
        this.target = target;
    }

    @Override
    public final void run() {
        int mask = this.mask;
        r9_2 target = this.target;
        // Mask 0 runs a, and every other value runs b.
        switch (mask) {
            case 0:
                target.a();
                break;
            default:
                target.b();
                break;
        }
    }
}
