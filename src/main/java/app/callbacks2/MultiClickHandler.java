/*
 * Click listener that sends the clicked view to one of five methods on one q7_2 target, chosen by
 * the constructor's mask.
 */
package app.callbacks2;

import android.view.View;

import com.my.target.q7_2;

public final class MultiClickHandler implements View.OnClickListener {
    public final q7_2 target;
    public final int mask;

    public MultiClickHandler(q7_2 target, int mask) {
        this.mask = mask;
        this.target = target;
    }

    @Override 
    public final void onClick(View view) {
        int mask = this.mask;
        q7_2 target = this.target;
        // The mapping does not follow method order: 0 goes to a, 1 to e, 2 to d and 3 to b. Values
        // outside 0 to 3 land on c instead of failing.
        switch (mask) {
            case 0:
                target.a(view);
                return;
            case 1:
                target.e(view);
                return;
            case 2:
                target.d(view);
                return;
            case 3:
                target.b(view);
                return;
            default:
                target.c(view);
                return;
        }
    }
}
