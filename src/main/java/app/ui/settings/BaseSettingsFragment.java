package app.ui.settings;

import app.episodes.ui.EpisodeDialogTask;
import app.player.listeners.MultiActionRunnable;

import a2.y_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.api.ApiClient;

import s3.b0_2;
import s3.t_2;
import s3.x_2;

/**
 * Settings screen inflated from xmlResId. preferenceHost may be null, and subclasses check it
 * before use.
 */
public abstract class BaseSettingsFragment extends t_2 {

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
    public final void t1(final String key) {

        final b0_2 preferenceManager = this.c;
        if (preferenceManager == null) {
            // Must be called only after super.onCreate has set up the manager.
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        final Context context = this.requireContext();
        preferenceManager.e = true;
        final x_2 preferenceInflater = new x_2(context, preferenceManager);
        final XmlResourceParser xml = context.getResources().getXml(this.xmlResId);
        PreferenceGroup inflated;
        try {
            inflated = preferenceInflater.c(xml);
        } finally {
            xml.close();
        }
        final PreferenceScreen preferenceScreen = (PreferenceScreen) inflated;
        preferenceScreen.k(preferenceManager);
        final SharedPreferences.Editor editor = preferenceManager.d;
        if (editor != null) {
            editor.apply();
        }
        preferenceManager.e = false;
        Object o = preferenceScreen;
        if (key != null) {
            final Preference preference = preferenceScreen.z(key);
            // Anything that is not a PreferenceScreen, including null, raises
            // IllegalArgumentException.
            if (!(preference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(y_2.p("Preference object with key ", key, " is not a PreferenceScreen"));
            }
            o = preference;
        }
        // Installing the screen that is already current does nothing.
        if (o == this.c.g) {
            return;
        }
        final b0_2 preferenceManager2 = this.c;
        final PreferenceGroup preferenceScreen2 = preferenceManager2.g;
        if (preferenceScreen2 != null) {
            preferenceScreen2.n();
        }
        preferenceManager2.g = (PreferenceScreen) o;
        if (preferenceManager2.g != null) {
            this.e = true;
            // Message 1 is posted only if none is already queued, so repeated calls do not stack
            // up.
            if (this.f && !this.h.hasMessages(1)) {
                this.h.obtainMessage(1).sendToTarget();
            }
        }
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
