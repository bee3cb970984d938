// Stand-in for Material's clear-text end icon of a TextInputLayout (ClearTextEndIconDelegate, package-private in
// material 1.9.0): the field the icon clears and the icon, shown only while the field has text.
package app.ui.helpers;

import android.view.View;
import android.widget.EditText;

public class ClearableField {
    public final EditText input;
    public final View icon;

    public ClearableField(EditText input, View icon) {
        this.input = input;
        this.icon = icon;
    }

    /** Shows the icon while the field has text and hides it otherwise. */
    public void reset() {
        if (icon != null) {
            icon.setVisibility(input.getText() != null && input.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
