package app.listeners;

import android.content.Intent;
import android.view.View;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.ProfileActivity;
import com.evletia.adrama.ui.activities.auth.SignInActivity;

import f.j_2;
import f.m_2;

/**
 * `kind` 0 asks to confirm logout, 1 opens the profile, and any other value opens sign-in.
 */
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
                m_2 builder = new m_2(activity, R.style.AlertDialogCustom)
                        .setTitle(activity.getString(R.string.dialog_title_attention));
                String message = activity.getString(R.string.dialog_text_confirm_logout);
                j_2 params = builder.a;
                params.f = message;
                params.m = false;
                // The confirm button uses MainDialogListener with kind 1, whose default branch
                // calls performLogout().
                builder.a(activity.getString(R.string.dialog_logout), new MainDialogListener(activity, 1));
                builder.b(activity.getString(R.string.dialog_cancel), null);
                builder.c();
                break;
            }
            case 1:
            {
                Intent intent = new Intent(activity, ProfileActivity.class);
                activity.profileLauncher.a(intent);
                break;
            }
            default:
                // Sign-in opens only while the login label reads exactly "Войти". Any other label
                // text makes the click do nothing.
                if (activity.loginView.getText().equals("Войти"))
                {
                    Intent intent = new Intent(activity, SignInActivity.class);
                    activity.installResultLauncher.a(intent);
                }
                break;
        }
    }
}
