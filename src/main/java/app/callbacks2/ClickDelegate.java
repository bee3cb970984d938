/*
 * Click listener that routes the clicked view to one of two methods on a fixed target, selected by
 * the mask.
 */
package app.callbacks2;

import android.view.View;

import com.my.target.b1_2;

public final class ClickDelegate implements View.OnClickListener {
    public final b1_2 target;
    public final int mask;

    public ClickDelegate(b1_2 target, int mask) {
        this.mask = mask;
        this.target = target;
    }

    @Override 
    public final void onClick(View view) {
        int mask = this.mask;
        b1_2 target = this.target;
        // Only mask 0 reaches a, and all other values reach b.
        switch (mask) {
            case 0:
                target.a(view);
                return;
            default:
                target.b(view);
                return;
        }
    }
}
