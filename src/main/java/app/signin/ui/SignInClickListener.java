/*
 * Handles clicks on the sign-in screen. The action code fixed at construction decides what a click
 * does. Codes 0 to 2 navigate directly. Code 3 and every other code open a two-button dialog, and
 * each button hands its own code to SignInDialogListener. The default branch also clears the
 * activity's public Google fields before showing its dialog.
 */
package app.signin.ui;

import android.content.Intent;
import android.view.View;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.auth.RecoveryActivity;
import com.evletia.adrama.ui.activities.auth.SignInActivity;
import com.evletia.adrama.ui.activities.auth.SignUpActivity;

import app.dialogs.AlertDialogBuilder;

public final class SignInClickListener implements View.OnClickListener {

    /**
     * Action code. 0 opens recovery, 1 opens sign-up and 2 closes the screen. 3 opens the dialog
     * leading to dialog actions 2 and 3. Any other value opens the dialog leading to dialog
     * actions 0 and 1.
     */
    public final int action;
    public final SignInActivity activity;

    public SignInClickListener(SignInActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        final SignInActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, RecoveryActivity.class));
                break;
            case 1:
                // Sign-up is started with request code 1, so its result returns to the activity
                // under that code.
                activity.startActivityFromChild(activity, new Intent(activity, SignUpActivity.class), 1);
                break;
            case 2:
                activity.finish();
                break;
            case 3:
                AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.AlertDialogCustom);
                builder.params.title = "Выберите способ авторизации в Вк";
                builder.setPositiveButton("№ 1", new SignInDialogListener(activity, 2));
                builder.setNegativeButton("№ 2", new SignInDialogListener(activity, 3));
                builder.show();
                break;
            default:
                // The Google sign-in begun from this dialog starts from empty account, id, name,
                // email and photo fields rather than values left by an earlier attempt.
                activity.googleAccount = null;
                activity.googleId = null;
                activity.googleName = null;
                activity.googleEmail = null;
                activity.googlePhoto = null;
                AlertDialogBuilder builder1 = new AlertDialogBuilder(activity, R.style.AlertDialogCustom);
                builder1.params.title = "Выберите способ авторизации в Вк";
                builder1.setPositiveButton("№ 1", new SignInDialogListener(activity, 0));
                builder1.setNegativeButton("№ 2", new SignInDialogListener(activity, 1));
                builder1.show();
                break;
        }
    }
}
