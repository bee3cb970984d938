/*
 * Runnable that writes a given string into the account preference summary of a
 * RezkaSettingsFragment; both modes take the same path.
 */
package app.ui.settings;

import androidx.preference.Preference;

// Sets the summary of the account preference.
public final class SummaryUpdater implements Runnable {
    public final int mode;
    public final RezkaSettingsFragment fragment;
    public final String summary;

    public SummaryUpdater(RezkaSettingsFragment context, String summary, int mode) {
        this.mode = mode;
        this.fragment = context;
        this.summary = summary;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                {
                    Preference pref = fragment.accountPref;
                    // accountPref is null if onCreate returned early or has not run yet, and in
                    // that case the update is dropped.
                    if (pref != null) pref.setSummary(summary);
                    return;
                }
            default:
                {
                    Preference pref = fragment.accountPref;
                    if (pref != null) pref.setSummary(summary);
                    return;
                }
        }
    }
}
