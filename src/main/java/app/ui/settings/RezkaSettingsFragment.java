/*
 * Settings screen that, in onCreate, fills in summaries for the mirror and account preferences
 * from stored settings and attaches PrefClickListener modes 0 and 1 to them.
 */
package app.ui.settings;

import android.os.Bundle;

import androidx.preference.Preference;

import app.api.ApiClient;

import util.map.AppSettings;

public final class RezkaSettingsFragment extends BaseSettingsFragment {
    public static final int DEFAULT_VALUE = 0;

    public Preference mirrorPref;
    public Preference accountPref;

    @Override
    public void onCreate(Bundle myGuy) {
        super.onCreate(myGuy);
        mirrorPref = findPreference("rezka_mirror");
        // Returning here also skips the account setup and leaves accountPref null, which
        // SummaryUpdater checks for.
        if (mirrorPref == null) return;
        String rezkaMirror = AppSettings.getString("rzmr");
        // Prevents the name from being cleared if this value is empty.
        if (rezkaMirror.equals("server")) mirrorPref.setSummary("Серверное");
        else if (!rezkaMirror.isEmpty()) mirrorPref.setSummary(rezkaMirror);
        mirrorPref.setOnPreferenceClickListener(new PrefClickListener(this, 0));

        accountPref = findPreference("rezka_account");
        if (accountPref == null) return;
        String rezkaAccount = AppSettings.getString("rzlgn");
        // An empty rzlgn keeps the summary that the preference already has.
        if (!rezkaAccount.isEmpty()) accountPref.setSummary(rezkaAccount);
        accountPref.setOnPreferenceClickListener(new PrefClickListener(this, 1));
    }

    public RezkaSettingsFragment(int resId, ApiClient dependencies) {
        super(resId, dependencies);
    }
}
