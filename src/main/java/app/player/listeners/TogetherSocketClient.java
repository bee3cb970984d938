/*
 * Room client for the shared-watching player. On connect it sends an init request, and it turns
 * each JSON message from the server into changes on TogetherPlayerActivity. Fields are written
 * directly, while view work is posted with runOnUiThread as small tasks that run in the order they
 * are posted. Messages are dispatched on the "action" key: error, init, sync, chat, msg, episode,
 * translation, watchers and remove_chat_msg. An error action, and most connection errors, end the
 * session: sync stops, the leave action is broadcast and the activity finishes.
 */
package app.player.listeners;

import android.content.Intent;
import android.os.Handler;

import util.map.AppSettings;

import app.tasks.ActionTask;

import websocket.SocketClient;

import com.google.gson.Gson;
import com.my.tracker.obfuscated.s3_2;
import com.evletia.adrama.model.chat.ChatMessage;
import com.evletia.adrama.model.video.TogetherEpisode;
import com.evletia.adrama.model.video.Translation;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import java.net.URI;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class TogetherSocketClient extends SocketClient {

    public final TogetherPlayerActivity activity;

    public TogetherSocketClient(TogetherPlayerActivity activity, URI uri) {
        super(uri);
        this.activity = activity;
    }

    /**
     * Marks the socket as started, then sends one init message with the room id, the password, a
     * stored device id and, only when it is non-empty, the user token. The token must not be null,
     * because isEmpty is called on it.
     */
    @Override
    public final void onOpen() {
        TogetherPlayerActivity activity = this.activity;
        activity.isSocketStarted = true;
        String str = activity.token;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("message", "init");
            jSONObject.put("room_id", activity.roomId);
            jSONObject.put("passwd", activity.roomPassword);
            jSONObject.put("did", AppSettings.getPreference(AppSettings.decodeString("72616E646F6D5F6964")));
            if (!str.isEmpty()) {
                jSONObject.put("token", str);
            }
            activity.webSocketClient.send(jSONObject.toString());
        } catch (JSONException e) {
            // A JSONException here only prints the stack trace; the connection stays open without
            // an init being sent.
            e.printStackTrace();
        }
    }

    /**
     * Posts the type-2 PlayerRunnable for every message before parsing, then dispatches on the
     * action. Any missing key makes org.json throw, and the catch then drops the rest of that
     * message.
     */
    @Override
    public final void onMessage(String str) {
        TogetherPlayerActivity activity = this.activity;
        activity.runOnUiThread(new PlayerRunnable(this, 2));
        int i = TogetherPlayerActivity.INITIAL_STATE;
        try {
            JSONObject jSONObject = new JSONObject(str);
            // A server error ends the session: the message is shown, task 8 is posted, sync stops,
            // the leave broadcast is sent, and the activity finishes.
            if (jSONObject.getString("action").equals("error")) {
                activity.showErrorOnUi(jSONObject.getString("message"));
                activity.runOnUiThread(new PlayerTaskRunnable(activity, 8));
                activity.stopSync();
                activity.getApplicationContext().sendBroadcast(new Intent("action.togetherplayer.leave"));
                activity.finish();
                return;
            }
            if (jSONObject.getString("action").equals("init")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                activity.translationId = jSONObject2.getInt("release_id");
                activity.runOnUiThread(new TogetherPlayerRunnable(activity, jSONObject2.getString("release_name"), 2));
                activity.isSeries = jSONObject2.getBoolean("type_series");
                activity.isActive = jSONObject2.getBoolean("is_private");
                // An episodes key sets isHost. Translation, episode and index are reset before the
                // list is decoded, and scheduleSync is called only on this path.
                if (jSONObject2.has("episodes")) {
                    activity.isHost = true;
                    activity.currentTranslation = null;
                    activity.episodeIndex = 0;
                    activity.currentEpisode = null;
                    activity.episodeList = (List) new Gson().fromJson(jSONObject2.getString("episodes"), new EpisodeListTypeToken().type);
                    // The episode is decoded only when the key exists and is not the literal
                    // string "null". Otherwise task 12 runs instead of task 13.
                    if (jSONObject2.has("episode") && !jSONObject2.getString("episode").equals("null")) {
                        activity.currentEpisode = (TogetherEpisode) new Gson().fromJson(jSONObject2.getString("episode"), new TogetherEpisodeTypeToken().type);
                        activity.runOnUiThread(new PlayerTaskRunnable(activity, 13));
                        List<TogetherEpisode> list = activity.episodeList;
                        if (list != null) {
                            // Finds the current episode's position by id, not by object identity.
                            // For example, an id match at list element 3 sets episodeIndex to 3
                            // and refreshes the navigation buttons. With no match, the index stays
                            // 0.
                            for (TogetherEpisode togetherEpisode : list) {
                                if (activity.currentEpisode.getId().equals(togetherEpisode.getId())) {
                                    activity.episodeIndex = activity.episodeList.indexOf(togetherEpisode);
                                    activity.updateNavigationButtons();
                                    break;
                                }
                            }
                            // The stream URL is loaded here only when init carries no translation
                            // object.
                            if (!jSONObject2.has("translation")) {
                                activity.loadStreamUrl();
                            }
                        }
                    } else {
                        activity.runOnUiThread(new PlayerTaskRunnable(activity, 12));
                    }
                    activity.scheduleSync();
                } else {
                    activity.runOnUiThread(new PlayerTaskRunnable(activity, 14));
                }
                // This runs for host and guest alike, so an episode sent with init is decoded
                // again here and task 15 is posted.
                if (jSONObject2.has("episode")) {
                    activity.currentEpisode = (TogetherEpisode) new Gson().fromJson(jSONObject2.getString("episode"), new TogetherEpisodeTypeToken2().type);
                    activity.runOnUiThread(new PlayerTaskRunnable(activity, 15));
                }
                if (jSONObject2.has("translation")) {
                    activity.currentTranslation = (Translation) new Gson().fromJson(jSONObject2.getString("translation"), new TranslationSourceTypeToken().type);
                    activity.runOnUiThread(new PlayerTaskRunnable(activity, 16));
                }
                if (jSONObject2.has("chat")) {
                    List<ChatMessage> list2 = (List) new Gson().fromJson(jSONObject2.getString("chat"), new ChatMessageListTypeToken().type);
                    // Chat history is appended to pendingMessages here, before the UI task that
                    // receives the same list is posted.
                    activity.pendingMessages.addAll(list2);
                    activity.runOnUiThread(new ActionTask(activity, 29, list2));
                }
                activity.runOnUiThread(new PlayerTaskRunnable(activity, 17));
                // The sync task is created once and reused so that removeCallbacks can find it.
                // Removing it before postDelayed keeps only one pending run, and a repeated init
                // restarts the 10000 ms delay.
                if (activity.pendingTask == null) {
                    activity.pendingTask = new TogetherSyncRunnable(activity, 2);
                }
                Handler handler = activity.delayHandler;
                handler.removeCallbacks(activity.pendingTask);
                handler.postDelayed(activity.pendingTask, 10000L);
                return;
            }
            // Every action except sync is handled in this chain and returns. An unknown action
            // falls through with no effect.
            if (!jSONObject.getString("action").equals("sync")) {
                if (jSONObject.getString("action").equals("chat")) {
                    activity.runOnUiThread(new ActionTask(activity, 28, (ChatMessage) new Gson().fromJson(jSONObject.getString("item"), new ChatMessageTypeToken().type)));
                    return;
                }
                if (jSONObject.getString("action").equals("msg")) {
                    // Type "toast" shows a short message, "dialog" opens a dialog, and any other
                    // type becomes a chat notification built from the text and date.
                    if (jSONObject.getString("type").equals("toast")) {
                        activity.showErrorOnUi(jSONObject.getString("text"));
                        return;
                    } else if (jSONObject.getString("type").equals("dialog")) {
                        activity.runOnUiThread(new TogetherPlayerRunnable(activity, jSONObject.getString("text"), 4));
                        return;
                    } else {
                        activity.runOnUiThread(new MultiActionRunnable(activity, jSONObject.getString("text"), jSONObject.getString("date"), 0));
                        return;
                    }
                }
                if (jSONObject.getString("action").equals("episode")) {
                    activity.currentEpisode = (TogetherEpisode) new Gson().fromJson(jSONObject.getString("episode"), new TogetherEpisodeListTypeToken().type);
                    activity.runOnUiThread(new PlayerTaskRunnable(activity, 9));
                    return;
                }
                if (jSONObject.getString("action").equals("translation")) {
                    activity.currentTranslation = (Translation) new Gson().fromJson(jSONObject.getString("translation"), new TranslationTypeToken().type);
                    activity.runOnUiThread(new PlayerTaskRunnable(activity, 10));
                    return;
                }
                if (jSONObject.getString("action").equals("watchers")) {
                    activity.roomStatus = jSONObject.getInt("count");
                    activity.runOnUiThread(new PlayerTaskRunnable(activity, 11));
                    return;
                } else {
                    // A remove request is ignored when the local message list is empty.
                    if (!jSONObject.getString("action").equals("remove_chat_msg") || activity.pendingMessages.size() <= 0) {
                        return;
                    }
                    activity.runOnUiThread(new TogetherPlayerRunnable(activity, jSONObject.getString("username"), 1));
                    return;
                }
            }
            // The sync position is in milliseconds, but the label uses whole seconds, so 125400
            // becomes formatTime(125).
            long j = jSONObject.getLong("position");
            int[] iArr = {0};
            String[] strArr = {AppSettings.formatTime(j / 1000)};
            // Both tasks get the same arrays and are posted in this order, so SyncRunnable reads
            // index 0 only after the s3_2 task has run.
            activity.runOnUiThread(new s3_2(activity, j, iArr, strArr));
            activity.runOnUiThread(new SyncRunnable(activity, jSONObject.getBoolean("is_playing"), jSONObject.getBoolean("is_loading"), (float) jSONObject.getDouble("speed"), j, iArr, strArr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Exception exc) {
        exc.printStackTrace();
        TogetherPlayerActivity activity = this.activity;
        activity.runOnUiThread(new PlayerRunnable(this, 0));
        String localizedMessage = exc.getLocalizedMessage();
        String str;
        int i = TogetherPlayerActivity.INITIAL_STATE;
        if (localizedMessage != null) {
            if (localizedMessage.contains("isConnected failed: ENETUNREACH (Network is unreachable)")) {
                str = "Ошибка подключения. Отключите VPN или блокировщик рекламы.";
            } else if (localizedMessage.equals("Unexpected end of stream")) {
                str = "Вы были отключены от сервера";
            } else {
                activity.showErrorOnUi("Ошибка соединения. " + localizedMessage);
                return;
            }
        } else {
            str = "Сервер недоступен";
        }
        activity.showErrorOnUi(str);
        // Clears isSocketStarted before stopSync and finish. The leave broadcast here carries a
        // delay extra of 1, unlike the one sent for a server error action.
        activity.isSocketStarted = false;
        activity.stopSync();
        activity.getApplicationContext().sendBroadcast(new Intent("action.togetherplayer.leave").putExtra("delay", 1));
        activity.finish();
    }
}
