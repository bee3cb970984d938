/*
 * Confirms a moderation action from an alert dialog by sending a JSON command over the player
 * screen's web socket. The action code given at construction picks the command: 0 sends a room
 * ban, any other value a chat ban. Each command carries the room id, the username of the chat
 * message's author and the activity's token, all read when the button is clicked rather than when
 * the listener is built.
 */
package app.player.listeners;

import android.content.DialogInterface;

import com.evletia.adrama.model.chat.ChatMessage;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class BanConfirmListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the room ban; every other value, including the 1 passed by the chat-ban alert,
     * selects the chat ban.
     */
    public final int action;
    public final TogetherPlayerActivity activity;
    public final ChatMessage message;

    public BanConfirmListener(TogetherPlayerActivity activity, ChatMessage message, int action) {
        this.action = action;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        TogetherPlayerActivity togetherPlayerActivity = this.activity;
        ChatMessage chatMessage = this.message;
        // Both branches build the same four keys and differ only in the "message" value, so a new
        // field has to be added to each branch.
        switch (i2) {
            case 0:
                int i3 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.getClass();
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("message", "ban_room");
                    jSONObject.put("room_id", togetherPlayerActivity.roomId);
                    jSONObject.put("username", chatMessage.getUsername());
                    jSONObject.put("token", togetherPlayerActivity.token);
                    // The command is sent from the dialog click and no reply is awaited or read
                    // here.
                    togetherPlayerActivity.webSocketClient.send(jSONObject.toString());
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                int i4 = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.getClass();
                try {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("message", "ban_chat");
                    jSONObject2.put("room_id", togetherPlayerActivity.roomId);
                    jSONObject2.put("username", chatMessage.getUsername());
                    jSONObject2.put("token", togetherPlayerActivity.token);
                    togetherPlayerActivity.webSocketClient.send(jSONObject2.toString());
                    return;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
