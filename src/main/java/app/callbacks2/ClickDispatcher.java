/*
 * Click listener that passes a stored item together with the clicked view to one of two target
 * methods, chosen by the mask.
 */
package app.callbacks2;

import android.view.View;

import com.my.target.k4_2;
import com.my.target.v4_2;

public final class ClickDispatcher implements View.OnClickListener {
    public final v4_2 target;
    public final k4_2 item;

    public ClickDispatcher(v4_2 target, k4_2 item, int mask) {
        this.mask = mask;
        this.target = target;
        this.item = item;
    }
    public final int mask;

    @Override 
    public final void onClick(View view) {
        int mask = this.mask;
        v4_2 target = this.target;
        // Mask 0 calls a and anything else calls b. The same item object is passed on every click.
        switch (mask) {
            case 0:
                target.a(this.item, view);
                return;
            default:
                target.b(this.item, view);
                return;
        }
    }
}
