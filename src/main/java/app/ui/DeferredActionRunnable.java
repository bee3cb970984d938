/*
 * Packs one of several deferred jobs into a Runnable, chosen by the action code fixed at
 * construction: 0 updates the app's notification delegate, 1 shows a translation picker dialog for
 * an episodes screen, and any other code forwards to Xb.a. The target, argument and enabled flag
 * are read back in run by casting, so their runtime types must match the action code or run throws
 * ClassCastException. The three-argument constructor always sets action 0.
 */
package app.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.video.Translation;
import com.evletia.adrama.ui.activities.ClickDispatcher;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

import io.appmetrica.analytics.impl.Xb;
import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

import java.util.ArrayList;
import java.util.List;

public final class DeferredActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0, 1, or any other value for the default branch.
     */
    public final int action;
    /**
     * Cast in run to Context, EpisodesFragment or Xb, depending on the action.
     */
    public final Object target;
    /**
     * Cast in run to r8.i_2, a List of Translation or a LocationControllerObserver, depending on
     * the action.
     */
    public final Object argument;
    /**
     * Action 0: true calls a2.n_2.p. Action 1: true also lists hidden sources. Otherwise it is
     * passed to Xb.a.
     */
    public final boolean enabled;

    /**
     * Builds an action-0 job; completion is signalled in run whether or not the delegate is
     * changed.
     */
    public DeferredActionRunnable(Context ctx, boolean enabled, r8.i_2 completion) {
        this.target = ctx;
        this.enabled = enabled;
        this.argument = completion;
        this.action = 0;
    }

    @Override
    public final void run() {
        int action = this.action;
        boolean enabled = this.enabled;
        Object argument = this.argument;
        Object target = this.target;
        switch (action) {
            case 0: {
                Context context = (Context) target;
                r8.i_2 completion = (r8.i_2) argument;
                try {
                    // Only the app's own process may change its notification delegate
                    if (Binder.getCallingUid() == context.getApplicationInfo().uid) {
                        // The flag is stored before the manager is touched; apply writes it
                        // asynchronously.
                        SharedPreferences.Editor editor = AppSettings.getPreferences(context).edit();
                        editor.putBoolean("proxy_notification_initialized", true);
                        editor.apply();
                        NotificationManager notificationManager = (NotificationManager) androidx.core.content.ContextCompat.getSystemService(context, NotificationManager.class);
                        // When enabled, the manager goes to a2.n_2.p; otherwise a2.n_2.y runs only
                        // when the current delegate is the Google Play services package, so any
                        // other delegate is left as it is.
                        if (enabled) {
                            a2.n_2.p(notificationManager);
                            return;
                        }
                        if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                            a2.n_2.y(notificationManager);
                        }
                        return;
                    }
                    // Reached only when the calling uid differs from the app's uid; nothing is
                    // changed, the failure is just logged.
                    Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                } finally {
                    // Runs on every exit, including the early returns and any exception, so
                    // completion.d(null) is always called.
                    completion.d(null);
                }
                return;
            }
            case 1: {
                EpisodesFragment episodesFragment = (EpisodesFragment) target;
                List<Translation> list = (List<Translation>) argument;
                int n = EpisodesFragment.DEFAULT_FLAG;
                Dialog dialog = new Dialog(episodesFragment.requireContext());
                dialog.setContentView(R.layout.dialog_container);
                TextView textView = (TextView) dialog.findViewById(R.id.title);
                textView.setVisibility(View.VISIBLE);
                textView.setText("\u041f\u0435\u0440\u0435\u0432\u043e\u0434");
                // The container is looked up inside the root view of the dialog's content layout.
                LinearLayout linearLayout = (LinearLayout) ((LinearLayout) dialog.findViewById(R.id.root)).findViewById(R.id.container);
                // Turns true once any row is added; it decides between showing the dialog and the
                // fallback below.
                boolean added = false;
                for (final Translation translation : list) {
                    // With enabled false, a translation whose source id string is in hiddenSources
                    // is skipped; a null hiddenSources list hides nothing.
                    if (!enabled) {
                        ArrayList arrayList = episodesFragment.hiddenSources;
                        if (arrayList != null && arrayList.contains(String.valueOf(translation.getSId()))) continue;
                    }
                    LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(episodesFragment.requireContext()).inflate(R.layout.item_translation, linearLayout, false);
                    // Each row gets a ClickDispatcher with code 9 that holds the translation and
                    // the dialog.
                    linearLayout2.setOnClickListener(new ClickDispatcher(episodesFragment, translation, dialog, 9));
                    // Typed translations get an icon when positive; untyped ones unless they are the original
                    if (translation.getTranslationType() >= 0 ? translation.getTranslationType() > 0 : !translation.getTitle().equals("\u041e\u0440\u0438\u0433\u0438\u043d\u0430\u043b")) {
                        // Type 1 gets the subtitles icon, other positive types the voice icon;
                        // untyped entries get subtitles only when the title contains a fixed
                        // marker, voice otherwise.
                        Drawable drawable = translation.getTranslationType() > 0 ? (translation.getTranslationType() == 1 ? androidx.core.content.ContextCompat.getDrawable(episodesFragment.requireContext(), R.drawable.ic_subtitles) : androidx.core.content.ContextCompat.getDrawable(episodesFragment.requireContext(), R.drawable.ic_voice)) : (translation.getTitle().contains("\u0421\u0443\u0431\u0442\u0438\u0442\u0440\u044b") ? androidx.core.content.ContextCompat.getDrawable(episodesFragment.requireContext(), R.drawable.ic_subtitles) : androidx.core.content.ContextCompat.getDrawable(episodesFragment.requireContext(), R.drawable.ic_voice));
                        ImageView imageView = (ImageView) linearLayout2.findViewById(R.id.icon);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(drawable);
                    }
                    ((TextView) linearLayout2.findViewById(R.id.title)).setText(translation.getTitle());
                    // The source line is the source title in square brackets, with the URL title
                    // appended through PrefsUtils.newBuilder when it is non-null.
                    String string = "[" + translation.getSourceTitle() + "]";
                    if (translation.getUrlTitle() != null) {
                        string = app.prefs.PrefsUtils.newBuilder(string).append(translation.getUrlTitle()).toString();
                    }
                    ((TextView) linearLayout2.findViewById(R.id.sourceTitle)).setText(string);
                    // The update date row stays hidden unless updatedAt is present.
                    if (translation.getUpdatedAt() != null) {
                        TextView textView3 = (TextView) linearLayout2.findViewById(R.id.updatedAt);
                        textView3.setVisibility(View.VISIBLE);
                        textView3.setText(AppSettings.formatDate(translation.getUpdatedAt(), true));
                    }
                    linearLayout.addView(linearLayout2);
                    // added only goes from false to true; the continue just skips the repeated
                    // assignment.
                    if (added) continue;
                    added = true;
                }
                if (added) {
                    dialog.show();
                    return;
                }
                // Every translation was hidden: a message is shown, showReleases gets the full
                // list with true, and the never-shown dialog is dismissed.
                episodesFragment.showMessage("\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u044b \u0442\u043e\u043b\u044c\u043a\u043e \u0441\u043a\u0440\u044b\u0442\u044b\u0435 \u0438\u0441\u0442\u043e\u0447\u043d\u0438\u043a\u0438");
                episodesFragment.showReleases(list, true);
                dialog.dismiss();
                return;
            }
            default: {
                // Any action code other than 0 or 1 lands here.
                Xb.a((Xb) target, (LocationControllerObserver) argument, enabled);
                return;
            }
        }
    }

    /**
     * General constructor for any action code; the caller must pass target and argument types that
     * run expects for that code.
     */
    public DeferredActionRunnable(Object target, Object argument, boolean enabled, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
        this.enabled = enabled;
    }
}
