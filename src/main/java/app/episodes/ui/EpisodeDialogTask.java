/*
 * Bundles a target object, a payload and an integer kind into a Runnable, so one class can carry
 * several unrelated deferred actions. run casts target and payload to the types that kind expects
 * and performs one action. Kinds 0 and 2 show a long toast from a fragment, and kind 1 builds and
 * shows a dialog listing translation statistics. Kinds 3 to 5 and any other value pass the pair to
 * a static method. The caller must pair each kind with matching object types, or a cast throws
 * ClassCastException.
 */
package app.episodes.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletia.adrama.R;
import com.evletia.adrama.model.TranslationsStat;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;
import com.evletia.adrama.ui.fragments.search.SearchFieldListener;

import app.ui.settings.BaseSettingsFragment;

import androidx.core.content.ContextCompat;

import io.appmetrica.analytics.impl.D0;
import io.appmetrica.analytics.impl.Ib;
import io.appmetrica.analytics.impl.S;
import io.appmetrica.analytics.impl.w0_2;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.util.Iterator;
import java.util.List;

public final class EpisodeDialogTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * The first argument becomes target and the third becomes payload, so callers pass (target,
     * kind, payload).
     */
    public EpisodeDialogTask(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                EpisodesFragment episodesFragment = (EpisodesFragment) obj2;
                String str = (String) obj;
                int i2 = EpisodesFragment.DEFAULT_FLAG;
                // Duration 1 is the value of Toast.LENGTH_LONG.
                Toast.makeText(episodesFragment.getContext(), str, 1).show();
                return;
            case 1:
                int i4 = EpisodesFragment.DEFAULT_FLAG;
                // The dialog and every row inflated below use requireContext, which throws
                // IllegalStateException if the fragment is no longer attached.
                Dialog dialog = new Dialog(((EpisodesFragment) obj2).requireContext());
                dialog.setContentView(R.layout.dialog_translations_stat);
                LinearLayout linearLayout = (LinearLayout) ((LinearLayout) dialog.findViewById(R.id.root)).findViewById(R.id.container);
                // The payload must be a List of TranslationsStat, and each element becomes one
                // row, appended in list order; an empty list still shows the dialog, with no rows.
                Iterator it = ((List) obj).iterator();
                while (it.hasNext()) {
                    TranslationsStat translationsStat = (TranslationsStat) it.next();
                    // Inflating against the container with attachToRoot false gives the row
                    // LinearLayout layout params without attaching it; it is added explicitly once
                    // filled.
                    View inflate = (RelativeLayout) LayoutInflater.from(((EpisodesFragment) obj2).requireContext()).inflate(R.layout.item_translation_stat, (ViewGroup) linearLayout, false);
                    Drawable drawable;
                    ImageView imageView;
                    // A non-negative type picks the icon by number: 0 gives none, 1 gives
                    // subtitles and any other positive value gives voice. A negative type falls
                    // back to the title: the exact fixed title gives no icon, a title containing
                    // the second fixed text gives subtitles, and any other gives voice.
                    if (translationsStat.getTranslationType() >= 0) {
                        if (translationsStat.getTranslationType() > 0) {
                            if (translationsStat.getTranslationType() != 1) {
                                Context requireContext = ((EpisodesFragment) obj2).requireContext();
                                drawable = ContextCompat.getDrawable(requireContext, R.drawable.ic_voice);
                            } else {
                                Context requireContext = ((EpisodesFragment) obj2).requireContext();
                                drawable = ContextCompat.getDrawable(requireContext, R.drawable.ic_subtitles);
                            }
                            // The icon view is made visible only when a drawable was chosen, so
                            // rows without one keep the layout's own visibility.
                            imageView = (ImageView) inflate.findViewById(R.id.icon);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageDrawable(drawable);
                        }
                    } else if (!translationsStat.getTranslationTitle().equals("Оригинал")) {
                        if (!translationsStat.getTranslationTitle().contains("Субтитры")) {
                            Context requireContext = ((EpisodesFragment) obj2).requireContext();
                            drawable = ContextCompat.getDrawable(requireContext, R.drawable.ic_voice);
                        } else {
                            Context requireContext = ((EpisodesFragment) obj2).requireContext();
                            drawable = ContextCompat.getDrawable(requireContext, R.drawable.ic_subtitles);
                        }
                        imageView = (ImageView) inflate.findViewById(R.id.icon);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(drawable);
                    }
                    ((TextView) inflate.findViewById(R.id.title)).setText(translationsStat.getTranslationTitle());
                    ((TextView) inflate.findViewById(R.id.percentage)).setText(translationsStat.getViews());
                    ((ProgressBar) inflate.findViewById(R.id.progressBar)).setProgress((int) (translationsStat.getPercentage() + 3.0d));
                    linearLayout.addView(inflate);
                }
                // The dialog is shown only after every row has been added.
                dialog.show();
                return;
            case 2:
                BaseSettingsFragment baseSettingsFragment = (BaseSettingsFragment) obj2;
                String str2 = (String) obj;
                int i3 = BaseSettingsFragment.defaultXmlFlag;
                Toast.makeText(baseSettingsFragment.getContext(), str2, 1).show();
                return;
            case 3:
                // Kinds 3, 4, 5 and the default hand target and payload to a static method on the
                // target's class, cast to the types shown.
                SearchFieldListener.onTextChanged((SearchFieldListener) obj2, (Editable) obj);
                return;
            case 4:
                D0.a((D0) obj2, (PluginErrorDetails) obj);
                return;
            case 5:
                Ib.a((Ib) obj2, (S) obj);
                return;
            default:
                w0_2.a((w0_2) obj2, (Context) obj);
                return;
        }
    }
}
