/*
 * Handles the buttons of a per-review options dialog in ReviewsActivity: mode 0 opens the review's
 * comments, 1 copies its text, any other value opens a report form. Each branch ends by dismissing
 * the options dialog.
 */
package com.evletia.adrama.ui.activities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.review.Review;
import com.evletia.adrama.presentation.reviews.ReviewsPresenter;

import app.dialogs.AlertDialogBuilder;

public final class ReviewDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ReviewsActivity activity;
    public final Review review;
    public final Dialog dialog;

    public ReviewDialogClickListener(ReviewsActivity activity, Review review, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.review = review;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
            // A deleted review only closes the dialog; a live one needs a non-empty auth token,
            // otherwise an alert says commenting is for logged-in users.
            if (review.getDeleted() == 0) {
                if (!AppSettings.getAuthToken().isEmpty()) {
                    ReviewsPresenter presenter = activity.presenter;
                    presenter.review = review;
                    presenter.getViewState().showReviewVotes(review.getId(), review.getComments());
                } else {
                    activity.showAlert(null, "Комментирование доступно только авторизованным пользователям.");
                }
            }
            dialog.dismiss();
            break;

            case 1:
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", review.getText()));
            activity.showMessage("Скопировано");
            dialog.dismiss();
            break;

            default:
            // The report form's positive button is the mode-0 ConfirmDialogClickListener, which
            // reads this EditText when pressed.
            View view2 = activity.getLayoutInflater().inflate(R.layout.dialog_report, null);
            EditText editText = view2.findViewById(R.id.text);
            editText.requestFocus();
            AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.AlertDialogCustom)
                    .setTitle("Жалоба")
                    .setView(view2);
            builder.setPositiveButton("Отправить", new ConfirmDialogClickListener(activity, review, editText));
            builder.setNegativeButton("Отмена", null);
            Dialog dialog1 = builder.create();
            // The keyboard is forced open with the form; if the new dialog has no window it is
            // neither configured nor shown.
            if (dialog1.getWindow() != null) {
                dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog1.show();
            }
            dialog.dismiss();
            break;

        }
    }
}
