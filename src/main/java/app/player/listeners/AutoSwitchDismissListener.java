/*
 * Saves the dialog's checkbox state as the "auto_switch" boolean preference when the dialog
 * closes, whatever mode value it was built with.
 */
package app.player.listeners;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evletia.adrama.App;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import app.prefs.PrefsUtils;

public final class AutoSwitchDismissListener implements DialogInterface.OnDismissListener {

    public final CheckBox checkBox;
    public final int mode;

    /**
     * The mode value only picks a branch of the switch in onDismiss. Every branch does the same
     * write, so any int gives the same result.
     */
    public AutoSwitchDismissListener(CheckBox checkBox, int i) {
        this.mode = i;
        this.checkBox = checkBox;
    }

    /**
     * Reads isChecked when the dialog is dismissed, not on each toggle, so only the final state is
     * saved. A dialog closed by cancel or the back button is also dismissed, so it saves too.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        boolean isChecked;
        int i = this.mode;
        CompoundButton compoundButton = this.checkBox;
        switch (i) {
            case 0:
                isChecked = compoundButton.isChecked();
                PrefsUtils.putBoolean(App.instance, "auto_switch", isChecked);
                return;
            default:
                int i3 = TogetherPlayerActivity.INITIAL_STATE;
                isChecked = compoundButton.isChecked();
                PrefsUtils.putBoolean(App.instance, "auto_switch", isChecked);
                return;
        }
    }
}
