package app.ui.settings;

import app.episodes.ui.EpisodeDialogTask;
import app.player.listeners.MultiActionRunnable;

import app.prefs.PrefsUtils;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import app.api.ApiClient;


/**
 * Settings screen inflated from xmlResId. preferenceHost may be null, and subclasses check it
 * before use.
 */
public abstract class BaseSettingsFragment extends PreferenceFragmentCompat {
    public static final int defaultXmlFlag = 0;

    public final ApiClient preferenceHost;
    public final int xmlResId;

    public BaseSettingsFragment(final int xmlResId, final ApiClient preferenceHost) {

        this.xmlResId = xmlResId;
        this.preferenceHost = preferenceHost;
    }

    public final void showErrorToast(final String message) {

        // When detached there is no activity, and the toast is dropped. runOnUiThread lets this be
        // called from any thread.
        if (this.getActivity() == null) {
            return;
        }
        this.getActivity().runOnUiThread(new EpisodeDialogTask(this, 2, message));
    }

    /**
     * Inflates xmlResId and makes it the root screen. When key is given, the nested
     * PreferenceScreen with that key becomes the root instead.
     */
    @Override
    public final void onCreatePreferences(final Bundle savedInstanceState, final String key) {

        final PreferenceManager preferenceManager = this.getPreferenceManager();
        if (preferenceManager == null) {
            // Must be called only after super.onCreate has set up the manager.
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        // Inflates the screen without committing defaults on every write, attaches it to the
        // manager and then applies any pending edits.
        final PreferenceScreen preferenceScreen = preferenceManager.inflateFromResource(this.requireContext(), this.xmlResId, null);
        Object o = preferenceScreen;
        if (key != null) {
            final Preference preference = preferenceScreen.findPreference(key);
            // Anything that is not a PreferenceScreen, including null, raises
            // IllegalArgumentException.
            if (!(preference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(PrefsUtils.concat("Preference object with key ", key, " is not a PreferenceScreen"));
            }
            o = preference;
        }
        // Installing the screen that is already current does nothing. Otherwise the old screen is
        // detached and the new one is bound once the list is ready, with repeated calls not
        // stacking up.
        this.setPreferenceScreen((PreferenceScreen) o);
    }

    /**
     * Dropped when there is no activity.
     */
    public final void showToast(final CharSequence charSequence) {
        if (this.getActivity() == null) {
            return;
        }
        this.getActivity().runOnUiThread(new MultiActionRunnable(this, null, charSequence, 2));
    }
}
