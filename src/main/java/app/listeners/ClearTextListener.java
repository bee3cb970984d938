/*
 * Click handler that empties the given text field; both kinds set the text to an empty string, so
 * the kind passed to the constructor does not change the result.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class ClearTextListener implements View.OnClickListener
{
    public final int kind;
    public final EditText input;

    public ClearTextListener(EditText input, int kind)
    {
        this.kind = kind;
        this.input = input;
    }

    @Override
    public final void onClick(View view)
    {
        int kind = this.kind;
        TextView input = this.input;

        switch (kind)
        {
            case 0:
                input.setText("");
                break;
            default:
                input.setText("");
                break;
        }
    }
}
