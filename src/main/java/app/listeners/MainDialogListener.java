/*
 * Dialog button handler for the main activity: kind 0 installs the APK named by
 * activity.pendingApkName, so that field must be set before the dialog is shown, and every other
 * kind logs the user out.
 */
package app.listeners;

import android.content.DialogInterface;

import com.evletia.adrama.ui.activities.MainActivity;

public final class MainDialogListener implements DialogInterface.OnClickListener
{
    public final int kind;
    public final MainActivity activity;

    public MainDialogListener(MainActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        int kind = this.kind;
        MainActivity activity = this.activity;

        switch (kind)
        {
            case 0:
                activity.installApk(activity.pendingApkName);
                break;
            default:
                activity.logout();
                break;
        }
    }
}
