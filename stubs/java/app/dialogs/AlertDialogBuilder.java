/*
 * Adapter for appcompat's AlertDialog.Builder as the code uses it under several names
 * (dialog/dialogs/alert/alerts/alertdialogs/compat/f/ui .AlertDialogBuilder, dialogs.DialogBuilder,
 * f.m_2). The code writes the builder's params (AlertController.AlertParams, private in the real
 * builder) directly, so this builder keeps its own AlertParams and applies them to a real
 * androidx.appcompat.app.AlertDialog.Builder, with the given style, when the dialog is created.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogBuilder {
    public final AlertParams params;
    public final int themeResId;

    public AlertDialogBuilder(Context context, int themeResId) {
        this.params = new AlertParams(context);
        this.themeResId = themeResId;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.params.title = title;
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        this.params.view = view;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.params.positiveButtonText = text;
        this.params.positiveButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.params.negativeButtonText = text;
        this.params.negativeButtonListener = listener;
        return this;
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.params.context, this.themeResId);
        this.params.apply(builder);
        return builder.create();
    }

    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
