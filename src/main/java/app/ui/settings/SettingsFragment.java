package app.ui.settings;

import android.os.Bundle;

import androidx.preference.Preference;

import app.api.ApiClient;
import app.callbacks.CategoryViewFactory;

import dh.pa0;

public final class SettingsFragment extends BaseSettingsFragment {

    /**
     * Despite its name, this flag is read in onCreate. Non-zero wires the proxy entries, zero
     * wires the main settings list.
     */
    public final int unusedFlag;

    public SettingsFragment(final int xmlResId, final ApiClient preferenceHost, final int unusedFlag) {
        super(xmlResId, preferenceHost);
        this.unusedFlag = unusedFlag;
    }

    public final void loadData(final Object o, final String urlPlusParams) {

        final ApiClient preferenceHost = this.preferenceHost;
        // With no ApiClient the update is silently skipped.
        if (preferenceHost == null) {
            return;
        }
        final mh.h_2 request = preferenceHost.updateSetting(urlPlusParams, o).c(zh.e_2.a);
        final mh.g_2 mainThread = nh.c_2.a();
        final th.a_2 observer = new th.a_2(new CategoryViewFactory(17), new CategoryViewFactory(18));
        // results are delivered on the main thread
        try {
            request.a(new wh.e_2(observer, mainThread));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw pa0.d(e, "subscribeActual failed", e);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        if (this.unusedFlag != 0) {

            super.onCreate(savedInstanceState);
            final Preference proxyPreference = this.s1("proxy");
            // These lookups are null-checked. The zero branch below is not, and throws
            // NullPointerException if a key is missing.
            if (proxyPreference != null) {
                proxyPreference.g = new ActivityNavListener(this, 0);
            }
            final Preference findPreference2 = this.s1("source_rezka");
            if (findPreference2 != null) {
                findPreference2.g = new ActivityNavListener(this, 1);
                return;
            }
            return;
        }

        super.onCreate(savedInstanceState);
        final Preference findPreference1 = this.s1("theme");
        // Only kind 2 (delete_download_video) differs. The other kinds here all run the default
        // branch of PreferenceClickListener.k.
        findPreference1.f_3 = new PreferenceClickListener(this, 0);
        this.s1("downloader_2").f_3 = new PreferenceClickListener(this, 1);
        this.s1("delete_download_video").g = new PreferenceClickListener(this, 2);
        this.s1("notif_updates").f_3 = new PreferenceClickListener(this, 3);
        this.s1("notif_update_sub").f_3 = new PreferenceClickListener(this, 4);
        this.s1("notif_update_voice").f_3 = new PreferenceClickListener(this, 5);
        this.s1("sources").g = new PreferenceClickListener(this, 6);
    }
}
