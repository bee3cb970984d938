/*
 * Click listener that hands each clicked view to one of three target methods, picked by the
 * constructor's mask.
 */
package app.callbacks2;

import android.view.View;

import com.my.target.c9_2;

public final class ButtonClickHandler implements View.OnClickListener {
    public final c9_2 target;
    public final int mask;

    public ButtonClickHandler(c9_2 target, int mask) {
        this.mask = mask;
        this.target = target;
    }

    @Override 
    public final void onClick(View view) {
        int mask = this.mask;
        c9_2 target = this.target;
        // 0 goes to b and 1 goes to c. Every other value falls through to a, so an unknown mask
        // never throws.
        switch (mask) {
            case 0:
                target.b(view);
                return;
            case 1:
                target.c(view);
                return;
            default:
                target.a(view);
                return;
        }
    }
}
