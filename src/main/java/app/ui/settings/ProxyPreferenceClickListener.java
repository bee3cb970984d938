/*
 * Click handler for the two proxy preferences, with the role chosen by kind. Kind 0 builds a
 * location dialog showing two fixed choices, followed by one row per saved proxy read as a JSON
 * array from the "pxss" setting. Any other kind builds a dialog with one switch per source listed
 * in the "sources" JSON, each preset from the comma-separated "proxy_sources" ids. The list of
 * enabled ids is shared by every switch listener and the dismiss listener. The method returns true
 * whenever it returns normally.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;

import app.player.listeners.PlayerDismissListener;
import app.sheets.SwitchCheckedListener;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.ClickDispatcher;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.preference.Preference.OnPreferenceClickListener;

import util.map.AppSettings;

public final class ProxyPreferenceClickListener implements OnPreferenceClickListener {

    public final ProxySettingsFragment fragment;
    public final int kind;

    public ProxyPreferenceClickListener(ProxySettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Passed unchanged as the last argument to every ClickDispatcher built for the fixed
        // choices.
        int i = 10;
        switch (this.kind) {
            case 0:
                // Without a context no dialog is built, but the click still counts as handled.
                if (this.fragment.getContext() != null) {
                    Dialog dialog = new Dialog(this.fragment.getContext());
                    dialog.setContentView(R.layout.dialog_container);
                    TextView textView = (TextView) dialog.findViewById(R.id.title);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("Локация");
                    LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.container);
                    // split takes a regex, so the bar must be escaped; it yields two labels that
                    // saveProxy compares by exact text.
                    for (String str : "Автоматически|Указать своё прокси".split("\\|")) {
                        TextView textView2 = (TextView) LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.item_dialog_list, (ViewGroup) linearLayout, false);
                        textView2.setOnClickListener(new ClickDispatcher(this.fragment, str, dialog, i));
                        textView2.setText(str);
                        linearLayout.addView(textView2);
                    }
                    // An empty setting leaves only the two fixed rows.
                    String string = AppSettings.getString("pxss");
                    if (!string.isEmpty()) {
                        // A malformed array or a missing key stops adding rows at that point; rows
                        // added earlier stay, and the dialog is still shown because the catch
                        // covers only this loop.
                        try {
                            JSONArray jSONArray = new JSONArray(string);
                            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                                JSONObject jSONObject = (JSONObject) jSONArray.get(i2);
                                String string2 = jSONObject.getString("title");
                                String string3 = jSONObject.getString("login");
                                String string4 = jSONObject.getString("passwd");
                                String string5 = jSONObject.getString("ip");
                                // getInt also accepts a numeric string such as "8080", since
                                // org.json converts it.
                                int i3 = jSONObject.getInt("port");
                                TextView textView3 = (TextView) LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.item_dialog_list, (ViewGroup) linearLayout, false);
                                textView3.setOnClickListener(new ProxyEntryClickListener(this.fragment, string2, string3, string4, string5, i3, dialog));
                                textView3.setText(string2);
                                linearLayout.addView(textView3);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    dialog.show();
                    return true;
                }
                return true;
            default:
                final ProxySettingsFragment fragment = this.fragment;
                final String s = "sources";
                final String string6 = AppSettings.getString(s);
                // With no sources stored, no dialog opens and the click is still reported as
                // handled.
                if (string6.isEmpty()) {
                }
                else {
                    final ArrayList<String> o;
                    // The ids are copied into an ArrayList because Arrays.asList returns a
                    // fixed-size list, and this one list object is handed to each switch listener
                    // and to the dismiss listener.
                    if (AppSettings.getString("proxy_sources").isEmpty()) {
                        o = new ArrayList<String>();
                    }
                    else {
                        o = new ArrayList<String>(Arrays.asList(AppSettings.getString("proxy_sources").split(",")));
                    }
                    try {
                        final JSONArray jsonArray = new JSONArray(string6);
                        final Dialog dialog2 = new Dialog(fragment.requireContext());
                        dialog2.setContentView(R.layout.dialog_sources);
                        ((TextView)dialog2.findViewById(R.id.title)).setText("Проксировать источники");
                        final LinearLayout linearLayout2 = (LinearLayout)dialog2.findViewById(R.id.container);
                        // 1 is LinearLayout.VERTICAL, so the switches stack one per line.
                        linearLayout2.setOrientation(1);
                        for (int j = 0; j < jsonArray.length(); ++j) {
                            final JSONObject jsonObject = (JSONObject)jsonArray.get(j);
                            final String string7 = jsonObject.getString("id");
                            // The source with id "15" gets no switch.
                            if (!string7.equals("15")) {
                                final String string8 = jsonObject.getString("title");
                                // Ids are compared as exact strings: with "proxy_sources" set to
                                // "3,7" and sources 3, 7 and 9, only the switches for 3 and 7
                                // start checked. split does not trim, so "3, 7" would leave " 7"
                                // unmatched.
                                final boolean contains = o.contains(string7);
                                final SwitchCheckedListener switchCheckedListener = new SwitchCheckedListener(o, 2, string7);
                                final SwitchMaterial switchMaterial = new SwitchMaterial(fragment.requireContext(), null);
                                switchMaterial.setText(string8);
                                switchMaterial.setPadding(0, 0, 0, 0);
                                switchMaterial.setChecked(contains);
                                switchMaterial.setOnCheckedChangeListener(switchCheckedListener);
                                linearLayout2.addView(switchMaterial);
                            }
                        }
                        dialog2.setOnDismissListener(new PlayerDismissListener(3,o));
                        dialog2.show();
                    }
                    catch (JSONException ex) {
                        throw new RuntimeException(ex);
                    }
                }
                return true;
        }
    }
}
