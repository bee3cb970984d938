/*
 * Forwards a switch's new checked state to the presenter as a profile flag, with kind choosing the
 * flag name.
 */
package com.evletia.adrama.ui.activities;

import android.widget.CompoundButton;

public final class PrivacyToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ProfileActivity activity;

    public PrivacyToggleListener(ProfileActivity profileActivity, int i) {
        this.kind = i;
        this.activity = profileActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Kind 0 sends "hidebl"; every other kind sends "hideadult", together with the new checked
        // value.
        switch (kind) {
            case 0:
                activity.presenter.loadProfileFlagged("hidebl", checked);
                return;
            default:
                activity.presenter.loadProfileFlagged("hideadult", checked);
                return;
        }
    }
}
