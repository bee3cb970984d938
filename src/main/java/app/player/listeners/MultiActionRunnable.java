/*
 * Packs one deferred action and up to three objects into a Runnable that can be posted to another
 * thread; the type value picks the action in run(). The actions add a chat notification to the
 * together player, show a title/message dialog from two fragments, update the proxy preference
 * summary, and deliver a call's response or failure to its callback. Two other types pass their
 * stored objects to library calls. The fields are untyped, so each caller must pass objects that
 * match the casts for its type, or run() throws ClassCastException.
 */
package app.player.listeners;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.chat.ChatNotification;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

import app.ui.settings.ProxyPreferenceClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.settings.BaseSettingsFragment;
import app.ui.settings.ProxySettingsFragment;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.impl.D0;
import io.appmetrica.analytics.impl.m1_2;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.io.IOException;
import java.util.List;

public final class MultiActionRunnable implements Runnable {

    public final Object target;
    public final Object second;
    public final Object first;
    public final int type;

    /**
     * Fixes type to 4. The error details go into first and the string into second, which is the
     * argument order run() uses for that case.
     */
    public MultiActionRunnable(D0 d0, PluginErrorDetails pluginErrorDetails, String str) {
        this.type = 4;
        this.target = d0;
        this.first = pluginErrorDetails;
        this.second = str;
    }

    /**
     * Note the parameter order: the second argument fills second and the third fills first. run()
     * then reads first into o and second into o2.
     */
    public MultiActionRunnable(Object object, Object second, Object first, int type) {
        this.type = type;
        this.target = object;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        final int i = this.type;
        final Object o = this.first;
        final Object o2 = this.second;
        Object target = this.target;
        switch (i) {
            case 0:
                TogetherPlayerActivity activity = (TogetherPlayerActivity) target;
                String text = (String) o2;
                String date = (String) o;
                // Caps the list: above 150 entries it is cut back to 100 before the new entry is
                // added. With 151 entries, positions 100 to 150 (51 items) are removed and
                // announced, and the insert then leaves 101.
                if (activity.pendingMessages.size() > 150) {
                    int currentSize = activity.pendingMessages.size();

                    // Entries past position 100 are removed from the list itself, so the same
                    // list keeps receiving later add(0) calls.
                    List list = activity.pendingMessages;
                    list.subList(100, currentSize).clear();

                    // The adapter gets the trimmed list before the removal of positions 100 onward
                    // is announced.
                    activity.chatAdapter.setItems(list);

                    activity.chatAdapter.notifyItemRangeRemoved(100, currentSize - 100);
                }
                // New notifications go in at index 0, so position 0 is always the newest, and
                // notifyItemRangeInserted(0, 1) matches the single add.
                activity.pendingMessages.add(0, new ChatNotification(text, AppSettings.parseDate(date)));
                activity.chatAdapter.setItems(activity.pendingMessages);
                activity.chatAdapter.notifyItemRangeInserted(0, 1);
                break;

            case 1:
                Fragment fragment = (EpisodesFragment) target;
                String value = (String) o2;
                String value2 = (String) o;

                int i2 = EpisodesFragment.DEFAULT_FLAG;
                // The title comes from second and the message from first. The dialog can be
                // cancelled, and its close button has no listener, so pressing it only dismisses
                // the dialog.
                AlertDialogBuilder builder = new AlertDialogBuilder(
                        fragment.requireContext(), R.style.AlertDialogCustom
                ).setTitle(value);
                AlertParams params = builder.params;
                params.message = value2;
                params.cancelable = true;
                builder.setNegativeButton("Закрыть", null);
                builder.show();
                break;

            case 2:
                Fragment baseSettingsFragment = (BaseSettingsFragment) target;
                CharSequence value3 = (CharSequence) o2;
                CharSequence value4 = (CharSequence) o;

                int i4 = BaseSettingsFragment.defaultXmlFlag;
                AlertDialogBuilder builder2 = new AlertDialogBuilder(
                        baseSettingsFragment.requireContext(),
                        R.style.AlertDialogCustom
                ).setTitle(value3);

                // This builds the same dialog as case 1, except that cancelable keeps the
                // builder's default.
                builder2.params.message = value4;

                builder2.setNegativeButton("Закрыть", null);
                builder2.show();
                break;

            case 3:
                ProxyPreferenceClickListener callback = (ProxyPreferenceClickListener) target;
                String value5 = (String) o2;
                Dialog value6 = (Dialog) o;

                ProxySettingsFragment proxySettingsFragment = callback.fragment;

                // The preference may be null, so its summary is set only when it exists. The
                // dialog is dismissed either way.
                Preference preference = proxySettingsFragment.proxyServerPref;
                if (preference != null) {
                    preference.setSummary(value5);
                }

                value6.dismiss();
                break;

            case 4:
                // Case 4 is what the three-argument constructor creates; its stored objects are
                // passed on unchanged.
                D0.a((D0) target, (PluginErrorDetails) o, (String) o2);
                break;

            case 5:
                ((m1_2) target).b((Context) o2, (AppMetricaConfig) o);
                break;

            case 6:
                Call request = (Call) target;
                Callback responseCallback = (Callback) o2;
                Response response = (Response) o;

                // If the call was cancelled before this runs, the callback gets onFailure with an
                // IOException "Canceled" instead of the response. Either way the callback receives
                // exactly one outcome.
                if (request.isCanceled()) {
                    responseCallback.onFailure(request, new IOException("Canceled"));
                } else {
                    responseCallback.onResponse(request, response);
                }
                break;

            // Every type above 6 lands here and is treated as a failure. target must be the call,
            // second the callback and first the throwable.
            default:
                Call task2 = (Call) target;
                Callback responseCallback2 = (Callback) o2;
                Throwable throwable = (Throwable) o;

                responseCallback2.onFailure(task2, throwable);
                break;
        }
    }
}
