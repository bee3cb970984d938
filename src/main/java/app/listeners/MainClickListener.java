/*
 * Click handler for the main screen's account controls, with the action chosen by kind. Kind 0
 * shows a logout confirmation dialog marked not cancelable, and kind 1 opens the profile screen.
 * Any other kind opens sign-in, but only while the login view reads "Войти". Both screens are
 * started through the activity's result launchers, so their results return to MainActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.ProfileActivity;
import com.evletia.adrama.ui.activities.auth.SignInActivity;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

public final class MainClickListener implements View.OnClickListener
{
    public final int kind;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        int kind = this.kind;
        MainActivity activity = this.activity;

        switch (kind)
        {
            case 0:
            {
                // Confirmation dialog before logging out
                AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.AlertDialogCustom)
                        .setTitle(activity.getString(R.string.dialog_title_attention));
                String message = activity.getString(R.string.dialog_text_confirm_logout);
                AlertParams params = builder.params;
                params.message = message;
                params.cancelable = false;
                // The confirm button uses MainDialogListener with kind 1, whose default branch
                // calls logout().
                builder.setPositiveButton(activity.getString(R.string.dialog_logout), new MainDialogListener(activity, 1));
                // The cancel button gets no listener, so choosing it runs no app code.
                builder.setNegativeButton(activity.getString(R.string.dialog_cancel), null);
                builder.show();
                break;
            }
            case 1:
            {
                Intent intent = new Intent(activity, ProfileActivity.class);
                activity.settingsResultLauncher.launch(intent);
                break;
            }
            default:
                // This text comparison decides whether the user is signed out; when the label
                // holds any other text the click does nothing.
                if (activity.loginView.getText().equals("Войти"))
                {
                    Intent intent = new Intent(activity, SignInActivity.class);
                    activity.installResultLauncher.launch(intent);
                }
                break;
        }
    }
}
