/*
 * Builds a multi-choice alert dialog over a list of string labels and reports the chosen labels
 * through a SelectionCallback. The checked array is the same one handed to the dialog parameters,
 * so both checkbox clicks and setSelection write into it. The result is produced only in onCancel:
 * checked labels are joined with ", " in list order, or defaultValue is sent if none is checked.
 * The stored context is then cleared.
 */
package app.media;

import android.content.Context;
import android.content.DialogInterface;

import com.evletia.adrama.R;

import app.listeners.DialogClickListener;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

import java.util.ArrayList;
import java.util.Arrays;

public final class MultiChoiceDialog implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {
    public final SelectionCallback callback;
    public final boolean[] checked;
    public Context context;
    public final AlertDialogBuilder dialogBuilder;
    public final String defaultValue;
    public final ArrayList items;

    public MultiChoiceDialog(Context context, ArrayList arrayList, String str, SelectionCallback selectionCallback) {
        this.context = context;
        this.items = arrayList;
        this.defaultValue = str;
        this.callback = selectionCallback;
        boolean[] zArr = new boolean[arrayList.size()];
        this.checked = zArr;
        Arrays.fill(zArr, false);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.context, R.style.AlertDialogCustom);
        this.dialogBuilder = alertDialogBuilder;
        // Items are turned into the dialog's label array here, and onCancel later casts them back
        // to String, so the list must hold Strings.
        CharSequence[] charSequenceArr = (CharSequence[]) arrayList.toArray(new CharSequence[0]);
        AlertParams alertParams = alertDialogBuilder.params;
        alertParams.items = charSequenceArr;
        alertParams.onCheckboxClickListener = this;
        alertParams.checkedItems = this.checked;
        alertParams.isMultiChoice = true;
        alertDialogBuilder.setPositiveButton("ok", new DialogClickListener(4));
        // The selection is delivered only through this cancel listener, not through the positive
        // button.
        alertDialogBuilder.params.onCancelListener = this;
    }

    public final void setSelection(String str) {
        // The input is split on ", " exactly. For "A, C" against items [A, B, C], indexes 0 and 2
        // are checked. Unknown names are ignored, and existing checks are never cleared.
        for (String str2 : str.split(", ")) {
            for (int i = 0; i < this.items.size(); i++) {
                if (str2.contentEquals((CharSequence) this.items.get(i))) {
                    this.checked[i] = true;
                }
            }
        }
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        StringBuilder sb = new StringBuilder();
        boolean z2 = false;
        for (int i = 0; i < this.items.size(); i++) {
            if (this.checked[i]) {
                sb.append((String) this.items.get(i)).append(", ");
                z2 = true;
            }
        }
        // For items [A, B, C] with A and C checked, the builder holds "A, C, ". Removing the last
        // two characters leaves "A, C". With nothing checked, defaultValue is sent instead.
        this.callback.onSelected(!z2 ? this.defaultValue : sb.toString().substring(0, sb.toString().length() - 2));
        // Clearing the context after delivery means this instance keeps no context once the result
        // has been reported.
        this.context = null;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        this.checked[which] = isChecked;
    }
}
