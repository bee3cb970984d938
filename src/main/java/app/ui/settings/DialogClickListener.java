/*
 * Handles the two buttons of the account warning that PrefClickListener builds. One button puts a
 * fixed address on the clipboard. The other replaces the warning with a login form whose save
 * button passes both input fields to ConfirmDialogClickListener with mode 2. The mode is fixed per
 * instance, so each button gets its own listener.
 */
package app.ui.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.ConfirmDialogClickListener;

import androidx.appcompat.app.AlertDialog;

// Buttons of the Rezka account warning: mode 0 copies the e-mail, any other mode opens the login form.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final RezkaSettingsFragment fragment;

    public DialogClickListener(RezkaSettingsFragment context, int mode) {
        this.mode = mode;
        this.fragment = context;
    }

    @Override
    public void onClick(DialogInterface d, int i) {
        switch (mode) {
            case 0:
                // With no context, meaning the fragment is detached, nothing is copied and the
                // warning stays open, because dismiss sits inside this check.
                if (fragment.getContext() != null) {
                    ((ClipboardManager) fragment.getContext().getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText("label", "mirror@hdrezka.org"));
                    fragment.showErrorToast("Скопировано");
                    d.dismiss();
                }
                return;
            default:
                if (fragment.getContext() != null) {
                    LayoutInflater inflater = fragment.getLayoutInflater();
                    // No parent is passed here; the view is attached through setView on the
                    // builder below.
                    View v = inflater.inflate(R.layout.dialog_input_2, null);

                    EditText username = v.findViewById(R.id.text);
                    username.setHint("Логин или email");
                    username.requestFocus();
                    EditText password = v.findViewById(R.id.text_2);
                    password.setHint("Пароль");
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogCustom)
                            .setTitle("Аккаунт Rezka")
                            .setView(v);
                    // The EditText views themselves are passed, not their text, which is still
                    // empty at this point.
                    builder.setPositiveButton("Сохранить",
                            new ConfirmDialogClickListener(fragment, username, password, 2));
                    // A null listener lets Cancel simply close the form.
                    builder.setNegativeButton("Отмена", null);
                    builder.create().show();
                }
                // The warning is dismissed even when the fragment has no context and no form was
                // shown.
                d.dismiss();
                return;
        }
    }
}
