package app.player;

import android.view.View;
import android.widget.EditText;

import com.evletia.adrama.ui.activities.order.OrderAddActivity;

/**
 * Submit button of a form; the fields it was given are read when it is clicked. Kind 1: the new
 * drama order of OrderAddActivity (name, link, video).
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final Object owner;
    public final EditText first;
    public final EditText second;
    public final EditText third;
    public final int kind;

    public SubmitClickListener(Object owner, EditText first, EditText second, EditText third, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 1 is the only one the tree constructs.
        OrderAddActivity.submitOrder((OrderAddActivity) owner, first, second, third);
    }
}
