// Stand-in for Material's password-toggle end icon of a TextInputLayout (PasswordToggleEndIconDelegate,
// package-private in material 1.9.0): the field whose mask the icon switches and the icon, checked while the
// password shows.
package app.ui.helpers;

import android.text.method.PasswordTransformationMethod;
import android.widget.Checkable;
import android.widget.EditText;

public class PasswordField {
    public final EditText textView;
    public final Checkable icon;

    public PasswordField(EditText textView, Checkable icon) {
        this.textView = textView;
        this.icon = icon;
    }

    /** Checks the icon while the password is shown unmasked. */
    public void refresh() {
        if (icon != null) {
            icon.setChecked(!(textView.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    }
}
