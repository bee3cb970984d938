/*
 * Acts when a dialog closes, based on type and an untyped target whose class must match that type.
 * For types 0 and 1, closing a dialog puts the player activity back into immersive mode if it is
 * fullscreen. Types 2 and beyond join a list of source names into one comma-separated string and
 * save it to AppSettings, under "hided_sources" for the episodes fragment and "proxy_sources" for
 * a raw list.
 */
package app.player.listeners;

import android.content.DialogInterface;

import util.map.AppSettings;

import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

import app.ui.settings.ProxySettingsFragment;

import java.util.ArrayList;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    /**
     * Holds an InternalPlayerActivity, a TogetherPlayerActivity, an EpisodesFragment or an
     * ArrayList depending on type; a mismatch throws ClassCastException in onDismiss.
     */
    public final Object target;

    public PlayerDismissListener(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                InternalPlayerActivity internalPlayerActivity = (InternalPlayerActivity) obj;
                // Immersive mode is only restored in fullscreen, since the dialog may have brought
                // back the system bars.
                if (internalPlayerActivity.isFullscreen) {
                    internalPlayerActivity.enterImmersiveMode();
                    return;
                }
                return;
            case 1:
                TogetherPlayerActivity togetherPlayerActivity = (TogetherPlayerActivity) obj;
                if (togetherPlayerActivity.isFullscreen) {
                    togetherPlayerActivity.enterImmersiveMode();
                    return;
                }
                return;
            case 2: {
                EpisodesFragment episodesFragment = (EpisodesFragment) obj;
                int defaultFlag = EpisodesFragment.DEFAULT_FLAG;
                StringBuilder builder = new StringBuilder();

                // An empty set of hidden sources skips the join and saves an empty string, which
                // clears the earlier value.
                if (!episodesFragment.hiddenSources.isEmpty()) {
                    for (String source : (ArrayList<String>) episodesFragment.hiddenSources) {
                        builder.append(source);
                        builder.append(",");
                    }
                    // Cuts the trailing comma the loop leaves. For example, ["a","b"] builds
                    // "a,b," and becomes "a,b".
                    builder = new StringBuilder(builder.substring(0, builder.length() - 1));
                }

                AppSettings.putString("hided_sources", builder.toString());
                return;
            }
            default: {
                ArrayList arrayList = (ArrayList) obj;
                StringBuilder builder = new StringBuilder();

                if (!arrayList.isEmpty()) {
                    for (String source : (ArrayList<String>) arrayList) {
                        // Empty entries are skipped. For example, ["x","","y"] is saved as "x,y".
                        if (!source.isEmpty()) {
                            builder.append(source);
                            builder.append(",");
                        }
                    }
                    // If every entry was empty, nothing is saved and the stored proxy list stays
                    // as it was. A list with no entries at all, however, saves an empty string.
                    if (builder.length() == 0) {
                        return;
                    }
                    builder = new StringBuilder(builder.substring(0, builder.length() - 1));
                }

                AppSettings.putString("proxy_sources", builder.toString());
                return;
            }
        }
    }
}
