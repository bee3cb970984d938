/*
 * Click handler for settings preferences that asks the hosting activity to swap in a sub-screen,
 * chosen by a mode fixed at construction.
 */
package app.ui.settings;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.evletia.adrama.ui.activities.SettingsActivity;

import androidx.preference.Preference.OnPreferenceClickListener;

// Opens another settings screen: mode 0 the proxy screen, any other mode the Rezka screen.
public final class ActivityNavListener implements OnPreferenceClickListener {
    /**
     * Only 0 is singled out, so every other value, including negative ones, picks the second
     * screen.
     */
    public final int mode;
    public final SettingsFragment fragment;

    public ActivityNavListener(SettingsFragment context, int mode) {
        this.mode = mode;
        this.fragment = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Fragment host = fragment;
        switch (mode) {
            case 0:
                {
                    ((SettingsActivity) host.requireActivity()).showScreen("proxy", "Прокси");
                    return true;
                }
            default:
                {
                    ((SettingsActivity) host.requireActivity()).showScreen("source_rezka", "Rezka");
                    return true;
                }
        }
    }
}
