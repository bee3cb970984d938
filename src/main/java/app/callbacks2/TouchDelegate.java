/*
 * Touch listener that sends every touch to mb_2.a along with the stored c1_2 and click listener.
 * The boolean returned decides whether the event is consumed.
 */
package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import com.my.target.c1_2;
import com.my.target.mb_2;

import app.ui.dispatch.ActionClickListener;

public final class TouchDelegate implements View.OnTouchListener {
    public final c1_2 source;
    public final View.OnClickListener clickListener;
    public final mb_2 mask;

    /**
     * The click listener arrives as an ActionClickListener but is kept only as a plain
     * View.OnClickListener.
     */
    public TouchDelegate(mb_2 mask, c1_2 source, ActionClickListener clickListener) {
        this.mask = mask;
        this.source = source;
        this.clickListener = clickListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        c1_2 source = this.source;
        View.OnClickListener onClickListener = this.clickListener;
        return this.mask.a(source, onClickListener, view, motionEvent);
    }
}
