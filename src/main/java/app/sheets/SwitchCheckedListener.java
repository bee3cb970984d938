/*
 * Switch listener whose mode picks both the owner's type and the reaction. Mode 0 sends a room's
 * new privacy to the TogetherPlayerActivity over its WebSocket and closes the
 * EditRoomSheetFragment. Mode 1 hands a player name and its checked state to
 * EpisodesFragment.updateHiddenSource. Any other mode keeps an ArrayList of player names in step
 * with the switch.
 */
package app.sheets;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.settings.ProxySettingsFragment;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    /**
     * Owner and extra are untyped and each mode casts them, so building the listener with the
     * wrong pair throws ClassCastException on the first toggle.
     */
    public final Object owner;
    public final Object extra;

    public SwitchCheckedListener(Object owner, int mode, Object extra) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                final EditRoomSheetFragment sheetFragment = (EditRoomSheetFragment) this.owner;
                final SwitchCompat privateRoom = (SwitchCompat) this.extra;
                // A detached sheet has no activity, so the toggle is then ignored and nothing is
                // sent. The host activity must be a TogetherPlayerActivity.
                if (sheetFragment.getActivity() != null) {
                    final TogetherPlayerActivity activity = (TogetherPlayerActivity) sheetFragment.getActivity();
                    // The activity's flag is updated before sending, so the message carries the
                    // value the activity now holds.
                    activity.isActive = privateRoom.isChecked();
                    try {
                        // The payload has keys message, room_id and state. For example, room 12
                        // turned private gives message is_private, room_id 12 and state true.
                        JSONObject room = new JSONObject();
                        room.put("message", "is_private");
                        room.put("room_id", activity.roomId);
                        room.put("state", activity.isActive);
                        activity.webSocketClient.send(room.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sheetFragment.dismiss();
                }
                return;
            case 1:
                final EpisodesFragment episodesFragment = (EpisodesFragment) this.owner;
                final String player = (String) this.extra;
                EpisodesFragment.updateHiddenSource(episodesFragment, player, isChecked);
                return;
            default:
                final ArrayList arrayList = (ArrayList) this.owner;
                final String playerName = (String) this.extra;
                // Checking appends the name even if it is already present, and unchecking removes
                // only its first occurrence.
                if (isChecked) {
                    arrayList.add(playerName);
                } else {
                    arrayList.remove(playerName);
                }
        }
    }
}
