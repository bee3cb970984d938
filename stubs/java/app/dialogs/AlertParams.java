/*
 * Adapter for appcompat's AlertController.AlertParams: the values an AlertDialogBuilder collects,
 * which the code sets as public fields (also seen as dialog.AlertParams, compat.AlertParams,
 * f.AlertParams, f.j_2, alert.AlertDialogParams and the DialogParams of alertdialogs, dialogs and
 * ui). apply() hands them to a real androidx.appcompat.app.AlertDialog.Builder.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public CharSequence[] items;
    public boolean[] checkedItems;
    public boolean isMultiChoice;
    public DialogInterface.OnMultiChoiceClickListener onCheckboxClickListener;

    public AlertParams(Context context) {
        this.context = context;
    }

    /**
     * Takes the Builder here, whereas appcompat's AlertParams.apply takes the dialog's
     * AlertController.
     */
    public void apply(AlertDialog.Builder builder) {
        if (this.title != null) {
            builder.setTitle(this.title);
        }
        if (this.message != null) {
            builder.setMessage(this.message);
        }
        if (this.view != null) {
            builder.setView(this.view);
        }
        if (this.positiveButtonText != null) {
            builder.setPositiveButton(this.positiveButtonText, this.positiveButtonListener);
        }
        if (this.negativeButtonText != null) {
            builder.setNegativeButton(this.negativeButtonText, this.negativeButtonListener);
        }
        if (this.neutralButtonText != null) {
            builder.setNeutralButton(this.neutralButtonText, this.neutralButtonListener);
        }
        if (this.items != null) {
            if (this.isMultiChoice) {
                builder.setMultiChoiceItems(this.items, this.checkedItems, this.onCheckboxClickListener);
            } else {
                // Plain item lists get no click listener in this stub, unlike appcompat's
                // AlertParams, which wires its own onClickListener to item taps.
                builder.setItems(this.items, null);
            }
        }
        builder.setCancelable(this.cancelable);
        builder.setOnCancelListener(this.onCancelListener);
    }
}
