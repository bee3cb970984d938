package network;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import app.ui.settings.ProxySettingsFragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Result of the test request sent through a proxy the user entered in dialog_input_proxy. A
 * successful answer saves the proxy as the chosen one (under a title with "#", the form
 * saveProxy stores) and closes the dialog; a failure or an error status only shows a toast and
 * leaves the dialog open for corrections.
 */
public final class ProxyCheckCallback implements Callback, Runnable {
    public final ProxySettingsFragment fragment;
    public final String login;
    public final String password;
    public final String host;
    public final int port;
    public final Dialog dialog;

    public ProxyCheckCallback(ProxySettingsFragment fragment, String login, String password, String host, int port, Dialog dialog) {
        this.fragment = fragment;
        this.login = login;
        this.password = password;
        this.host = host;
        this.port = port;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        fragment.showErrorToast("Прокси не отвечает");
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int code = response.code();
        response.close();
        if (code < 200 || code >= 400) {
            fragment.showErrorToast("Прокси не отвечает (" + code + ")");
            return;
        }
        // The answer comes on OkHttp's thread; the preference and the dialog are changed on the
        // main thread, and only while the fragment is attached.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(this);
        }
    }

    @Override
    public final void run() {
        fragment.saveProxy(port, "#" + host + ":" + port, login, password, host);
        dialog.dismiss();
    }
}
