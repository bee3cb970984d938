package app.ui.settings;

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
}
