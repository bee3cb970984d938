package app.ui.settings;

import com.evletia.adrama.App;
import androidx.preference.Preference;

import com.evletia.adrama.ui.activities.SettingsActivity;

import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.Preference.OnPreferenceClickListener;

/**
 * Kind 2 shows an error toast and returns false. Every other kind opens the "sources" screen and
 * returns true.
 */
public final class PreferenceClickListener implements OnPreferenceChangeListener, OnPreferenceClickListener {

    public final SettingsFragment fragment;
    public final int kind;

    public PreferenceClickListener(final SettingsFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {

        boolean output;
        switch (this.kind) {
            case 2:
                final SettingsFragment fragment = this.fragment;
                fragment.showErrorToast("Функция недоступна");
                output = false;
                break;
            default:
                ((SettingsActivity) this.fragment.requireActivity()).showScreen("sources", "Настройки источников");
                output = true;
                break;
        }
        return output;
    }

    /**
     * Change listener of the main settings: kind 0 (theme: "0" as the system, "1" light, "2" dark)
     * applies the night mode at once; kinds 3, 4 and 5 (the notification switches) send the new
     * value to the server under the preference key. Every change is accepted and stored.
     */
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        switch (this.kind) {
            case 0:
                App.applyTheme(String.valueOf(newValue));
                break;
            case 3:
            case 4:
            case 5:
                this.fragment.loadData(newValue, "profile/settings?key=" + preference.getKey());
                break;
            default:
                break;
        }
        return true;
    }
}
