package androidx.activity;

import com.evletia.adrama.ui.activities.SettingsActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

/**
 * The app's back-press callbacks (app code under a name in the androidx.activity package), chosen
 * by kind: 2 moves SettingsActivity up its screen tree, 3 leaves the watch-together room the way
 * the player's back button does (sync stops, the disconnect dialog shows, the player closes).
 */
public final class j0_2 extends OnBackPressedCallback {
    public final int kind;
    public final Object activity;

    public j0_2(int kind, Object activity, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        switch (this.kind) {
            case 2:
                ((SettingsActivity) this.activity).navigateBack();
                return;
            default:
                TogetherPlayerActivity playerActivity = (TogetherPlayerActivity) this.activity;
                playerActivity.stopSync();
                playerActivity.showDisconnectDialog();
        }
    }
}
