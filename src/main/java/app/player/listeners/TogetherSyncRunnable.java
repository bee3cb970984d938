/*
 * Runs three repeating tasks for TogetherPlayerActivity. After doing its work, each task posts
 * itself again on its own Handler, so it keeps running until it is removed from that Handler. Type
 * 0 sends the player state as JSON over the web socket every second on uiHandler. Type 1 calls
 * sendProgress every ten seconds on syncHandler. Any other type pings the socket every ten seconds
 * on delayHandler.
 */
package app.player.listeners;

import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class TogetherSyncRunnable implements Runnable {
    public final int type;
    public final TogetherPlayerActivity activity;

    public TogetherSyncRunnable(TogetherPlayerActivity togetherPlayerActivity, int type) {
        this.type = type;
        this.activity = togetherPlayerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        TogetherPlayerActivity togetherPlayerActivity = this.activity;
        switch (type) {
            case 0:
                try {
                    // Example payload:
                    // {"message":"sync","room_id":…,"is_playing":true,"is_loading":false,"position":125000,"speed":1.0}.
                    // The position is in milliseconds.
                    JSONObject json = new JSONObject();
                    json.put("message", "sync");
                    json.put("room_id", togetherPlayerActivity.roomId);
                    json.put("is_playing", togetherPlayerActivity.player.isPlaying());
                    com.google.android.exoplayer2.ExoPlayer player = togetherPlayerActivity.player;
                    json.put("is_loading", player.isLoading());
                    json.put("position", togetherPlayerActivity.player.getCurrentPosition());
                    json.put("speed", togetherPlayerActivity.player.getPlaybackParameters().speed);
                    togetherPlayerActivity.webSocketClient.send(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Rescheduling sits outside the try block, so a JSON error skips one send but does
                // not stop the loop.
                togetherPlayerActivity.uiHandler.postDelayed(this, 1000L);
                return;
            case 1:
                int initialState = TogetherPlayerActivity.INITIAL_STATE;
                togetherPlayerActivity.sendProgress();
                togetherPlayerActivity.syncHandler.postDelayed(this, 10000L);
                return;
            default:
                TogetherSocketClient togetherSocketClient = togetherPlayerActivity.webSocketClient;
                // getClass() only forces a NullPointerException on a null client before the thread
                // is created.
                togetherSocketClient.getClass();
                // The ping runs on a new thread each time, so the handler's thread does not wait
                // on it.
                new Thread(() -> togetherSocketClient.sendPing(null)).start();
                togetherPlayerActivity.delayHandler.postDelayed(this, 10000L);
                return;
        }
    }
}
