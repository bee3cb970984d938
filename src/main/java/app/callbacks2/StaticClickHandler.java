/*
 * Click listener that calls one of two static c8_2 methods, passing the stored instance and the
 * clicked view.
 */
package app.callbacks2;

import android.view.View;

import com.my.target.c8_2;

public final class StaticClickHandler implements View.OnClickListener {
    public final c8_2 target;
    public final int mask;

    public StaticClickHandler(c8_2 target, int mask) {
        this.mask = mask;
        this.target = target;
    }

    @Override 
    public final void onClick(View view) {
        int mask = this.mask;
        c8_2 target = this.target;
        switch (mask) {
            // Mask 0 calls c8_2.a, and all other values call c8_2.b.
            case 0:
                c8_2.a(target, view);
                return;
            default:
                c8_2.b(target, view);
                return;
        }
    }
}
