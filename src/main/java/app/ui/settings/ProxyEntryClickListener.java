/*
 * Click handler for one saved proxy row in the location dialog: it captures the entry's fields
 * and, on click, passes them to the fragment's saveProxy and closes that dialog.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

public final class ProxyEntryClickListener implements View.OnClickListener {

    public final ProxySettingsFragment fragment;
    public final Dialog dialog;
    public final int port;
    public final String title;
    public final String ip;
    public final String login;
    public final String password;

    public ProxyEntryClickListener(ProxySettingsFragment fragment, String title, String login, String password, String ip, int port, Dialog dialog) {
        this.fragment = fragment;
        this.title = title;
        this.login = login;
        this.password = password;
        this.ip = ip;
        this.port = port;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // saveProxy stores an entry only if its title contains "#" or equals a fixed label;
        // otherwise nothing is saved, but the dialog still closes.
        this.fragment.saveProxy(this.port, this.title, this.login, this.password, this.ip);
        this.dialog.dismiss();
    }
}
