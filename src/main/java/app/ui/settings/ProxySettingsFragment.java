/*
 * Proxy settings screen. onCreate shows the current choice from the "proxy_server" setting as the
 * summary and attaches listener kind 0 to that entry and kind 1 to "proxy_sources". saveProxy then
 * handles whatever the user picks and keeps the summary in step with what is saved.
 */
package app.ui.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.preference.Preference;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.auth.AuthClickListener;
import com.evletia.adrama.ui.fragments.list.ClickDispatcher;

import app.api.ApiClient;

public final class ProxySettingsFragment extends BaseSettingsFragment {
    /**
     * Set in onCreate; it stays null when the XML has no "proxy_server" entry, which is why
     * saveProxy checks it before updating the summary.
     */
    public Preference proxyServerPref;

    public ProxySettingsFragment(int xmlResId, ApiClient preferenceHost) {
        super(xmlResId, preferenceHost);
    }

    /**
     * The choice is decided by the title alone: the automatic label, the custom-proxy label, or a
     * saved entry whose title contains "#".
     */
    public final void saveProxy(int port, String title, String login, String password, String ip) {
        if (title.equals("Автоматически")) {
            showErrorToast("Cохранено «Автоматически»");
            Preference proxyPref = this.proxyServerPref;
            if (proxyPref != null) {
                proxyPref.setSummary("Автоматически");
            }
            // The automatic choice is stored as "server", which onCreate maps back to the
            // automatic label.
            AppSettings.putString("proxy_server", "server");
        } else if (title.equals("Указать своё прокси")) {
            if (getContext() != null) {
                // Not cancelable, so only the save or cancel button closes the input dialog.
                final Dialog dialog = new Dialog(getContext(), R.style.AlertDialogCustom);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_input_proxy);
                final EditText editText = (EditText) dialog.findViewById(R.id.login);
                final EditText editText2 = (EditText) dialog.findViewById(R.id.password);
                final EditText editText3 = (EditText) dialog.findViewById(R.id.ip);
                final EditText editText4 = (EditText) dialog.findViewById(R.id.port);
                dialog.findViewById(R.id.save)
                        .setOnClickListener(new AuthClickListener(this, editText, editText2, editText3, editText4, dialog, 1));
                dialog.findViewById(R.id.cancel)
                        .setOnClickListener(new ClickDispatcher(3, dialog));
                dialog.show();
            }
        } else if (title.contains("#")) {
            showErrorToast("Cохранено «" + title + "»");
            Preference proxyPref = this.proxyServerPref;
            if (proxyPref != null) {
                proxyPref.setSummary(title);
            }
            AppSettings.putString("proxy_server", title);
            AppSettings.putString("pxlg", login);
            AppSettings.putString("pxpw", password);
            AppSettings.putString("pxip", ip);
            // putInt takes the value before the key, unlike putString.
            AppSettings.putInt(port, "pxpr");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first: PreferenceFragmentCompat inflates the screen through
        // onCreatePreferences there, and findPreference finds nothing before that.
        super.onCreate(savedInstanceState);
        this.proxyServerPref = findPreference("proxy_server");
        if (this.proxyServerPref == null) {

        } else {
            String pxs = AppSettings.getString("proxy_server");
            // An empty setting leaves the summary defined in the XML.
            if (pxs.equals("server")) {
                this.proxyServerPref.setSummary("Автоматически");
            } else if (!pxs.isEmpty()) {
                this.proxyServerPref.setSummary(pxs);
            }
            this.proxyServerPref.setOnPreferenceClickListener(new ProxyPreferenceClickListener(this, 0));
            final Preference findPreference2 = this.findPreference("proxy_sources");
            if (findPreference2 != null) {
                findPreference2.setOnPreferenceClickListener(new ProxyPreferenceClickListener(this, 1));
            }
        }
    }
}
