/*
 * Dialog button handler whose action is chosen by kind: 0 stores player_apad as true in the player
 * preferences, 2 stores adult as true in the app preferences, 1 dismisses, 3 does nothing, and any
 * other value cancels the dialog.
 */
package app.listeners;

import app.prefs.PrefsUtils;

import android.content.DialogInterface;

import com.evletia.adrama.App;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public final int kind;

    public DialogClickListener(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (kind)
        {
            case 0:
                PrefsUtils.putBoolean(App.playerPrefs, "player_apad", true);
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                PrefsUtils.putBoolean(App.prefs, "adult", true);
                break;
            case 3:
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
