/*
 * Settings screen that serves one of two layouts, chosen by the constructor's flag. A nonzero flag
 * wires the "proxy" and "source_rezka" entries to ActivityNavListener. Zero wires the main entries
 * to PreferenceClickListener kinds 0 to 6. loadData sends a changed setting to the server and is
 * used by the notification switches, kinds 3 to 5.
 */
package app.ui.settings;

import android.os.Bundle;

import androidx.preference.Preference;

import app.api.ApiClient;
import app.callbacks.CategoryViewFactory;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import operators.ObserverWithScheduler;
import errors.SubscribeErrors;


public final class SettingsFragment extends BaseSettingsFragment {
    /**
     * Nonzero selects the screen with the proxy and source entries; zero selects the main
     * settings.
     */
    public final int unusedFlag;

    public SettingsFragment(final int xmlResId, final ApiClient preferenceHost, final int unusedFlag) {
        super(xmlResId, preferenceHost);
        this.unusedFlag = unusedFlag;
    }

    public final void loadData(final Object o, final String urlPlusParams) {

        final ApiClient preferenceHost = this.preferenceHost;
        // Without an ApiClient the change is kept only locally and nothing is sent.
        if (preferenceHost == null) {
            return;
        }
        // The request is subscribed on the IO scheduler, so the network call runs off the main
        // thread.
        final Single request = preferenceHost.updateSetting(urlPlusParams, o).subscribeOn(Schedulers.io());
        final Scheduler mainThread = AndroidSchedulers.mainThread();
        // ConsumerSingleObserver takes the success consumer first and the error consumer second.
        final ConsumerSingleObserver observer = new ConsumerSingleObserver(new CategoryViewFactory(17), new CategoryViewFactory(18));
        // results are delivered on the main thread
        try {
            request.subscribe(new ObserverWithScheduler(observer, mainThread));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        // Both branches call super.onCreate before findPreference, which needs the inflated
        // screen.
        if (this.unusedFlag != 0) {

            super.onCreate(savedInstanceState);
            final Preference proxyPreference = this.findPreference("proxy");
            if (proxyPreference != null) {
                proxyPreference.setOnPreferenceClickListener(new ActivityNavListener(this, 0));
            }
            final Preference findPreference2 = this.findPreference("source_rezka");
            if (findPreference2 != null) {
                findPreference2.setOnPreferenceClickListener(new ActivityNavListener(this, 1));
                return;
            }
            // Both returns have the same effect; the branch ends either way.
            return;
        }

        // These lookups have no null checks, so every key below must exist in the XML, or onCreate
        // fails with a NullPointerException.
        super.onCreate(savedInstanceState);
        final Preference findPreference1 = this.findPreference("theme");
        // Kind 0 applies the theme, 1 accepts the change with no further action, 2 shows an error
        // toast and reports the click as unhandled, 3 to 5 send the value through loadData, and 6
        // opens the sources screen.
        findPreference1.setOnPreferenceChangeListener(new PreferenceClickListener(this, 0));
        this.findPreference("downloader_2").setOnPreferenceChangeListener(new PreferenceClickListener(this, 1));
        this.findPreference("delete_download_video").setOnPreferenceClickListener(new PreferenceClickListener(this, 2));
        this.findPreference("notif_updates").setOnPreferenceChangeListener(new PreferenceClickListener(this, 3));
        this.findPreference("notif_update_sub").setOnPreferenceChangeListener(new PreferenceClickListener(this, 4));
        this.findPreference("notif_update_voice").setOnPreferenceChangeListener(new PreferenceClickListener(this, 5));
        this.findPreference("sources").setOnPreferenceClickListener(new PreferenceClickListener(this, 6));
    }
}
