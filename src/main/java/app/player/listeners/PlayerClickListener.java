/*
 * One click handler covers every button in the together player, and the action code passed to the
 * constructor picks the branch. It reads and changes the activity's shared state, such as host
 * status, layout mode, the player and the chat input. Codes 0 to 5 cover the episode list, room
 * editing, hiding the bottom sheet, chat layout toggling and seeking. Any other code sends the
 * typed chat message over the activity's WebSocket as JSON.
 */
package app.player.listeners;

import android.os.Bundle;
import android.view.View;

import app.sheets.EditRoomSheetFragment;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerClickListener implements View.OnClickListener {
    public final TogetherPlayerActivity activity;
    public final int action;

    public PlayerClickListener(TogetherPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        TogetherPlayerActivity activity = this.activity;
        switch (action) {
            case 0:
                // Only the host refreshes, and only once the episode list exists.
                if (activity.isHost && activity.episodeList != null) {
                    activity.refreshEpisodeList();
                }
                break;
            case 1:
                if (activity.isHost) {
                    boolean active = activity.isActive;
                    EditRoomSheetFragment sheet = new EditRoomSheetFragment();
                    Bundle bundle = new Bundle();
                    // The activity's isActive flag goes into the sheet under the key "is_private".
                    bundle.putBoolean("is_private", active);
                    sheet.setArguments(bundle);
                    sheet.show(activity.getSupportFragmentManager(), "EDIT_ROOM");
                }
                break;
            case 2:
                // Sets the bottom sheet to state 5.
                activity.bottomSheetBehavior.setState(5);
                break;
            case 3:
                // Portrait mode switches to layout mode 2, shows the chat-off icon and destroys
                // any banner. The other mode switches to layout mode 1 and loads a banner again.
                if (activity.isPortraitLayout) {
                    activity.isPortraitLayout = false;
                    activity.applyLayoutMode(2);
                    activity.chatButton.setImageDrawable(activity.getDrawable(R.drawable.ic_chat_off_white));
                    BannerAdView bannerAdView = activity.bannerAd;
                    if (bannerAdView != null) {
                        bannerAdView.destroy();
                    }
                } else {
                    activity.isPortraitLayout = true;
                    activity.applyLayoutMode(1);
                    activity.chatButton.setImageDrawable(activity.getDrawable(R.drawable.ic_chat_white));
                    activity.loadBannerAd();
                }
                break;
            case 4:
                // Offsets of 10000 from the position are not clamped here, so near the start the target can
                // be negative.
                activity.player.seekTo(activity.player.getCurrentPosition() - 10000L);
                break;
            case 5:
                // Seeks the same 10000 forward, and this is not clamped to the media length here
                // either.
                activity.player.seekTo(activity.player.getCurrentPosition() + 10000L);
                break;
            default:
                activity.chatInput.clearFocus();
                activity.hideKeyboard(v);
                String token = activity.token;
                // An empty token stops the send and shows the message that chat is only for
                // registered users.
                if (token.isEmpty()) {
                    activity.showErrorOnUi("Чат только для зарегистрированных пользователей");
                } else {
                    String messageText = String.valueOf(activity.chatInput.getText()).trim();
                    // Blank or all-whitespace text sends nothing and leaves the input and reply
                    // view as they are.
                    if (!messageText.isEmpty()) {
                        String quoteId = String.valueOf(activity.replyForView.getText());
                        JSONObject json = new JSONObject();
                        try {
                            json.put("message", "chat");
                            json.put("room_id", activity.roomId);
                            json.put("text", messageText);
                            if (!quoteId.isEmpty())
                                json.put("reply", quoteId.substring(1));
                            json.put("token", token);
                            activity.webSocketClient.send(String.valueOf(json));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the catch as well, so the input and reply are cleared even
                        // when building the JSON failed.
                        activity.chatInput.setText("");
                        activity.replyForView.setText("");
                        activity.replyForView.setVisibility(View.GONE);
                    }
                }
        }
    }
}
