/*
 * Click handler for buttons of a review options dialog in ReviewsActivity: mode 0 opens the review
 * editor, any other mode raises a deletion confirmation. Both paths dismiss the options dialog
 * after acting.
 */
package com.evletia.adrama.ui.activities;

import android.app.Dialog;
import android.view.View;

import com.evletia.adrama.R;

import app.crop.DialogActionListener;

import app.dialogs.AlertDialogBuilder;

public final class DeleteDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ReviewsActivity activity;
    public final Dialog dialog;

    public DeleteDialogClickListener(ReviewsActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
            activity.presenter.showReviewEditor(true);
            dialog.dismiss();
            break;
            default:
            AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.AlertDialogCustom)
                    .setTitle("Подтвердите удаление");
            // Deletion runs only when the new alert's positive button fires DialogActionListener
            // mode 2; the cancel button has no listener and just closes.
            builder.setPositiveButton("Удалить", new DialogActionListener(2, activity));
            builder.setNegativeButton("Отмена", null);
            builder.show();
            dialog.dismiss();
            break;
        }
    }
}
