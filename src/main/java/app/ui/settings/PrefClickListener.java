/*
 * Click handler for the two preferences on the account settings screen, selected by the mode that
 * RezkaSettingsFragment passes in. One branch builds a plain Dialog that lists mirror choices, one
 * row per choice. Each row is wired to a ClickDispatcher with mode 11 that also holds the dialog.
 * The other branch shows a warning through AlertDialogBuilder, whose buttons are
 * DialogClickListener instances with modes 0 and 1.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.ClickDispatcher;

import app.dialogs.AlertDialogBuilder;

import androidx.preference.Preference.OnPreferenceClickListener;

// Mode 0 opens the mirror list, any other mode shows the Rezka account warning.
public final class PrefClickListener implements OnPreferenceClickListener {
    public final int mode;
    public final RezkaSettingsFragment fragment;

    public PrefClickListener(RezkaSettingsFragment context, int mode) {
        this.mode = mode;
        this.fragment = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0:
                // Returns true even when detached, so the click still counts as handled.
                if (fragment.getContext() == null) return true;
                String mirrorName = AppSettings.getString("rzmrs");
                // Two fixed entries, plus the saved rzmrs value when it is non-empty, are joined
                // with | and then split back. For example, an empty rzmrs gives two rows and rzmrs
                // "a" gives three. A | inside the saved value would split it into extra rows.
                String[] mirrors = ("Серверное|Указать своё" + (!mirrorName.isEmpty() ? "|" + mirrorName : "")).split("\\|");
                Dialog dialog = new Dialog(fragment.getContext());
                dialog.setContentView(R.layout.dialog_container);
                TextView title = dialog.findViewById(R.id.title);
                title.setVisibility(View.VISIBLE);
                title.setText("Зеркала");

                LinearLayout rows = dialog.findViewById(R.id.container);
                for (String mirror : mirrors) {
                    // The row is inflated against rows with attachToRoot false, so its layout
                    // params suit the container, and is then added explicitly. The cast assumes
                    // the layout's root is a TextView.
                    TextView row = (TextView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_dialog_list, rows, false);
                    // Each row gets its own dispatcher carrying that row's text and the shared
                    // dialog.
                    row.setOnClickListener(new ClickDispatcher(fragment, mirror, dialog, 11));
                    row.setText(mirror);
                    rows.addView(row);
                }

                dialog.show();
                return true;
            default:
                if (fragment.getContext() != null) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext(), R.style.AlertDialogCustom)
                            .setTitle("Авторизация на сайте Rezka");
                    builder.params.message = "Rezka блокирует аккаунты за авторизацию в сторонних приложениях.\nНе используйте свой основной аккаунт от сайта rezka, если не готовы его потерять.\n\nДля регистрации аккаунта отправьте письмо с любым содержанием на почту mirror@hdrezka.org, и вам придет ответ с рабочим зеркалом и паролем.";
                    // Both buttons have listeners. The copy button closes the warning only when a
                    // context exists, while the second button always closes it.
                    builder.setPositiveButton("Скопировать почту", new DialogClickListener(fragment, 0));
                    builder.setNegativeButton("Понятно", new DialogClickListener(fragment, 1));
                    builder.create().show();
                }
                return true;
        }
    }
}
