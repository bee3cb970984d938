package app.ui.settings;

import android.os.Bundle;

import androidx.preference.Preference;

import core.Dependencies;

import util.map.AppSettings;

public final class RezkaSettingsFragment extends BaseSettingsFragment {
    public static final int DEFAULT_VALUE = 0;

    public Preference mirrorPref;
    public Preference accountPref;

    @Override
    public void onCreate(Bundle myGuy) {
        super.onCreate(myGuy);
        mirrorPref = findPreference("rezka_mirror");
        if (mirrorPref == null) return;
        String rezkaMirror = AppSettings.getString("rzmr");
        // Prevents the name from being cleared if this value is empty.
        if (rezkaMirror.equals("server")) mirrorPref.v("Серверное");
        else if (!rezkaMirror.isEmpty()) mirrorPref.v(rezkaMirror);
        mirrorPref.g = new PrefClickListener(this, 0);

        accountPref = findPreference("rezka_account");
        if (accountPref == null) return;
        String rezkaAccount = AppSettings.getString("rzlgn");
        if (!rezkaAccount.isEmpty()) accountPref.v(rezkaAccount);
        accountPref.g = new PrefClickListener(this, 1);
    }

    public RezkaSettingsFragment(int resId, Dependencies dependencies) {
        super(resId, dependencies);
    }
}
