/*
 * Runs TogetherPlayerActivity under Robolectric against the test server's room websocket, with
 * Peer sockets standing in for the other devices in the room. Each test creates a room over HTTP,
 * then opens the player with openRoom and/or connects peers with join. A peer records every text
 * frame it receives, and waitFor polls those records. Assertions cover both what the peers hear
 * (episode, translation, sync, watchers, chat) and what the player shows or sends: its views,
 * toasts and broadcasts. The static controller keeps the last opened player so that leaveRoom can
 * stop its socket after each test.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Watching together: the room player against the server's room websocket, with another watcher's device beside it. */
public class RoomTest extends AppTest {
    /**
     * The last player opened by openRoom; openRoom overwrites it, and leaveRoom reads it and then
     * clears it.
     */
    private static ActivityController<TogetherPlayerActivity> controller;

    /** Another watcher's device: a plain websocket to the room server that records what it receives. */
    static final class Peer extends WebSocketListener {
        /**
         * Frames are added on OkHttp's reader thread while waitFor iterates on the test thread,
         * and copy-on-write iteration never throws ConcurrentModificationException.
         */
        final List<String> received = new CopyOnWriteArrayList<>();
        /**
         * Set by join right after newWebSocket; send writes to it.
         */
        WebSocket socket;
        /**
         * Kept so that tests can address their messages to the room this peer joined.
         */
        int roomId;

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            received.add(text);
        }

        /**
         * Builds {"message": message, name: value, ...} from alternating name/value pairs, so
         * fields needs an even count with a String at each even index. Each value goes through
         * Gson's toJsonTree, so numbers and booleans stay typed and strings stay strings. For
         * example, send("chat", "room_id", 7, "text", "hi") sends
         * {"message":"chat","room_id":7,"text":"hi"}. A JSON document passed as a String is
         * therefore sent as a quoted string, not as an object.
         */
        void send(String message, Object... fields) {
            JsonObject json = new JsonObject();
            json.addProperty("message", message);
            for (int i = 0; i < fields.length; i += 2) {
                json.add((String) fields[i], new com.google.gson.Gson().toJsonTree(fields[i + 1]));
            }
            // OkHttp enqueues the frame, so it can be called before the handshake has finished.
            socket.send(json.toString());
        }

        /** The last message with the given action whose text contains the given part. */
        JsonObject waitFor(String action, String part) {
            // Uses a one-element array because the lambda can only capture effectively final
            // locals.
            String[] found = new String[1];
            waitUntil(action + " " + part + " at the other device", () -> {
                // Rescans every recorded frame on each poll and overwrites found, so the latest
                // match is the one returned.
                for (String message : received) {
                    // The action is matched as the literal substring "action":"<action>" with no
                    // spaces, so this relies on the server's compact JSON. The part may appear
                    // anywhere in the frame.
                    if (message.contains("\"action\":\"" + action + "\"") && message.contains(part)) {
                        found[0] = message;
                    }
                }
                return found[0] != null;
            });
            return JsonParser.parseString(found[0]).getAsJsonObject();
        }
    }

    /** The room player's socket ends with its test (a later test's server must not reach it). */
    @After
    public void leaveRoom() {
        // webSocketClient is null when the room never connected, so stopSync runs only for a
        // player that has a socket.
        if (controller != null && controller.get().webSocketClient != null) {
            controller.get().stopSync();
        }
        // Cleared so that a later test's leaveRoom cannot reach this test's activity.
        controller = null;
    }

    /** A room on release 1 created by the given user; its owner's device (the host) joins it. */
    private static Peer hostRoom(String login) throws Exception {
        // The room is created with the server's token for the given login, which makes that login
        // the room's owner.
        String reply = PlayerTest.post("rooms/create", "token", server.tokenFor(login), "release_id", "1");
        // The reply carries the new room's id at data.room_id.
        int roomId = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("room_id").getAsInt();
        // Every join of an unlocked room in these tests passes -1 as the password.
        Peer host = join(roomId, login, -1);
        // Returns only after the host's init reply, which lists episodes, so the host is in the
        // room before the caller goes on.
        host.waitFor("init", "episodes");
        return host;
    }

    private static Peer join(int roomId, String login, int password) {
        Peer peer = new Peer();
        // Each peer gets its own OkHttpClient and connection to the server's websocket address.
        peer.socket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.wsUrl()).build(), peer);
        peer.roomId = roomId;
        // The device id is "device-" plus the login, so two logins never share a device id.
        peer.send("init", "room_id", roomId, "passwd", password, "did", "device-" + login, "token", server.tokenFor(login));
        return peer;
    }

    /** Opens the room player as the room list does (room id and password extras); waits for the room's state. */
    private static TogetherPlayerActivity openRoom(int roomId, int password) {
        haveSettings();
        // The room id and password go in as int extras, as the room list sends them; setup() runs
        // the activity through create, start and resume.
        controller = Robolectric.buildActivity(TogetherPlayerActivity.class, new Intent(App.instance, TogetherPlayerActivity.class)
                .putExtra("room_id", roomId).putExtra("password", password)).setup();
        TogetherPlayerActivity activity = controller.get();
        // The room's init message is handled in full once its sync task is set; its screen updates run next.
        waitUntil("the room", () -> activity.isFinishing() || activity.pendingTask != null);
        // Runs the main-looper tasks posted while the init message was handled, so the screen
        // shows the room's state before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String stream(TogetherPlayerActivity activity) {
        // Returns null with no media item; otherwise it strips the server's base address, e.g.
        // server.url() + "media/10021/360.mp4" becomes "media/10021/360.mp4".
        return activity.player.getCurrentMediaItem() == null ? null
                : activity.player.getCurrentMediaItem().localConfiguration.uri.toString().replace(server.url(), "");
    }

    /** Lays a list out as the screen would, so that its rows exist. */
    private static View list(TogetherPlayerActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A RecyclerView binds rows only during layout, so an exact 1080×2000 measure and layout
        // gives find and tap rows to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void theHostPicksAnEpisodeAndATranslationAndTheRoomFollows() throws Exception {
        signedInAs("Соня", 1);
        // The token is the app's own, so the app's user is the room's host.
        String reply = PlayerTest.post("rooms/create", "token", App.prefs.getString("token", ""), "release_id", "1");
        int roomId = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("room_id").getAsInt();
        TogetherPlayerActivity activity = openRoom(roomId, -1);
        // The guest connects after the player, so the host device is already in the room.
        Peer guest = join(roomId, "Тимур", -1);
        guest.waitFor("init", "Лунный сад");
        // The title line carries the release title and the watcher count, here 2.
        waitUntil("two watchers", () -> texts(activity).contains("Лунный сад | 2"));

        tap(list(activity, R.id.bottom_sheet_rv), "2 серия");
        // The episode field is itself JSON text, so it is parsed a second time to read its id.
        assertEquals("1002", JsonParser.parseString(guest.waitFor("episode", "1002").get("episode").getAsString()).getAsJsonObject().get("id").getAsString());
        tap(PlayerTest.dialogWith("Перевод"), "Субтитры Люмен");
        // The translation also arrives as JSON text nested in the frame.
        JsonObject translation = JsonParser.parseString(guest.waitFor("translation", "Люмен").get("translation").getAsString()).getAsJsonObject();
        assertTrue(translation.get("url").getAsString().endsWith("embed/10021?s=a"));
        // The player turns the chosen translation into the 360p stream of media 10021.
        waitUntil("the stream", () -> "media/10021/360.mp4".equals(stream(activity)));

        // the host's player plays the stream, and the guest hears of it in the host's next sync
        waitUntil("the host playing", () -> {
            // Moves the main looper on 200 ms per poll so that playback and the host's periodic
            // sync can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Any sync frame with is_playing true counts, whichever sync carries it.
            return guest.received.stream().anyMatch(m -> m.contains("\"action\":\"sync\"") && m.contains("\"is_playing\":true"));
        });
    }
    @Test
    public void aGuestFollowsTheHostsEpisodeTranslationAndPositionWithoutControlsOfItsOwn() throws Exception {
        // The room belongs to a peer, and the app signs in as a different user, so the player is a
        // guest here.
        Peer host = hostRoom("Соня");
        signedInAs("Тимур", 1);
        TogetherPlayerActivity activity = openRoom(host.roomId, -1);
        // A guest shows the host's time but has no next-episode or play/pause control.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.host_time).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.exo_next_episode).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.exo_play_pause).getVisibility());

        // The episode is sent as a JSON string, the same shape that the host's player sends in the
        // first test.
        host.send("episode", "room_id", host.roomId, "episode", "{\"id\":\"1002\",\"title\":\"2 серия\",\"subtitle\":\"Лунный сад\"}",
                "token", server.tokenFor("Соня"));
        // Fetches the episode's translations over HTTP so that the host can send a real one.
        String translations = PlayerTest.get("episode/translations?release_id=1&episode_id=1002&mode=play");
        // toString() turns the first translation into text, which send then wraps as a JSON
        // string.
        host.send("translation", "room_id", host.roomId, "translation",
                JsonParser.parseString(translations).getAsJsonObject().getAsJsonArray("translations").get(0).toString());
        waitUntil("the host's stream", () -> "media/10021/360.mp4".equals(stream(activity)));
        assertTrue(texts(activity).contains("2 серия"));

        // 120_000 ms is 2:00, and the guest should also take the 1.5 playback speed.
        host.send("sync", "room_id", host.roomId, "position", 120_000, "is_playing", true, "is_loading", false, "speed", 1.5);
        waitForPosition(activity.player, 120_000);
        assertEquals(1.5f, activity.player.getPlaybackParameters().speed, 0);
        // The toast text uses the synced position formatted as minutes:seconds, 120 s giving 2:00.
        assertTrue(ShadowToast.showedToast("Синхронизация... 2:00"));
        assertEquals("2:00", ((TextView) activity.findViewById(R.id.host_time)).getText().toString());

        // After two seconds of looper time, the host has received no sync at all, so the guest
        // sends none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(host.received.stream().anyMatch(m -> m.contains("\"action\":\"sync\"")));
    }

    @Test
    public void aPrivateRoomOfTheHomeFeedAsksForItsPasswordAndABanEndsTheVisit() throws Exception {
        Peer host = hostRoom("Соня");
        // Making the room private makes the server tell the host the password in a message.
        host.send("is_private", "room_id", host.roomId, "state", true);
        // Strips every non-digit, leaving only the digits of the password.
        String password = host.waitFor("msg", "Пароль").get("text").getAsString().replaceAll("\\D", "");
        signedInAs("Тимур", 1);
        MainActivity main = startMain();
        pickDrawerItem(main, R.id.nav_watch_together);
        // The room list shows the room by its owner's login.
        waitUntil("the room list", () -> find(main.getWindow().getDecorView(), "Соня") != null);

        // A wrong password: openRoom returns as soon as the player is finishing.
        TogetherPlayerActivity refused = openWithPassword(main, "1");
        assertTrue(ShadowToast.showedToast("Неверный пароль комнаты"));
        assertTrue(refused.isFinishing());

        TogetherPlayerActivity activity = openWithPassword(main, password);
        assertFalse(activity.isFinishing());
        // The host sees two watchers only once the player has really joined.
        host.waitFor("watchers", "\"count\":2");

        // The ban names the guest's username and carries the host's token.
        host.send("ban_room", "room_id", host.roomId, "username", "Тимур", "token", server.tokenFor("Соня"));
        waitUntil("the ban", activity::isFinishing);
        host.waitFor("watchers", "\"count\":1");
        assertTrue(ShadowToast.showedToast("Вы заблокированы в этой комнате"));
        // Checks that a leave broadcast was sent when the ban ended the visit.
        assertTrue(shadowOf(App.instance).getBroadcastIntents().stream().anyMatch(i -> i.getAction().equals("action.togetherplayer.leave")));
    }

    /** Taps Соня's room in the list, types the password and opens the player the list starts. */
    private static TogetherPlayerActivity openWithPassword(MainActivity main, String password) {
        tap(main.getWindow().getDecorView(), "Соня");
        // Tapping the room opens a password dialog.
        View dialog = shownDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.pass)).setText(password);
        tap(dialog, "Войти");
        // The list starts the player itself, so its intent is taken and replayed through openRoom.
        Intent intent = nextStarted(main);
        assertEquals(TogetherPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Missing extras read as 0.
        return openRoom(intent.getIntExtra("room_id", 0), intent.getIntExtra("password", 0));
    }

    @Test
    public void chatMessagesAndRepliesGoToTheRoomAndTheHostBansAWriter() throws Exception {
        signedInAs("Соня", 1);
        String reply = PlayerTest.post("rooms/create", "token", App.prefs.getString("token", ""), "release_id", "1");
        int roomId = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("room_id").getAsInt();
        TogetherPlayerActivity activity = openRoom(roomId, -1);
        Peer guest = join(roomId, "Тимур", -1);
        guest.waitFor("init", "Лунный сад");

        // The guest's message is sent straight to the server with the guest's token.
        guest.send("chat", "room_id", roomId, "text", "Кто главный злодей?", "token", server.tokenFor("Тимур"));
        waitUntil("the guest's message", () -> visibleTexts(list(activity, R.id.chat_rv)).contains("Кто главный злодей?"));
        // Tapping a chat row opens its action dialog.
        tap(list(activity, R.id.chat_rv), "Кто главный злодей?");
        tap(shownDialog().getWindow().getDecorView(), "Ответить");
        activity.chatInput.setText("Не скажу");
        click(activity.findViewById(R.id.send));
        // The chat item arrives as JSON text inside the frame.
        JsonObject answer = JsonParser.parseString(guest.waitFor("chat", "Не скажу").get("item").getAsString()).getAsJsonObject();
        // Joins author and replyFor to check in one assertion that the answer is the host's reply
        // to the guest.
        assertEquals("Соня|Тимур", answer.get("username").getAsString() + "|" + answer.get("replyFor").getAsString());

        tap(list(activity, R.id.chat_rv), "Кто главный злодей?");
        // The first dialog offers the ban, and the second confirms it.
        tap(shownDialog().getWindow().getDecorView(), "Заблокировать в чате");
        tap(shownDialog().getWindow().getDecorView(), "Заблокировать");
        // The server tells the room to remove the banned writer's messages.
        guest.waitFor("remove_chat_msg", "Тимур");
        // In the host's chat, the removed message is replaced with a placeholder text.
        waitUntil("the removed message", () -> visibleTexts(list(activity, R.id.chat_rv)).contains("Сообщение удалено"));
        guest.send("chat", "room_id", roomId, "text", "А если так?", "token", server.tokenFor("Тимур"));
        // After the ban, the server refuses the guest's next message with a notice.
        guest.waitFor("msg", "Вам запрещено писать в этот чат");
    }

    @Test
    public void leavingTheRoomSaysGoodbyeAndTellsTheOthers() throws Exception {
        // The app is not signed in as the host here, so it joins as another watcher.
        Peer host = hostRoom("Соня");
        TogetherPlayerActivity activity = openRoom(host.roomId, -1);
        // The add_message view is hidden for this watcher.
        assertEquals(View.GONE, activity.findViewById(R.id.add_message).getVisibility());
        host.waitFor("watchers", "\"count\":2");

        // Back shows a dialog first instead of closing straight away.
        click(activity.findViewById(R.id.exo_back));
        assertTrue(shownDialog() != null);
        // The server already counts one watcher once the player has left.
        host.waitFor("watchers", "\"count\":1");
        // Three seconds of looper time let the player finish after the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
        // The leave broadcast with delay 1 is checked only after the activity is destroyed.
        controller.destroy();
        assertTrue(shadowOf(App.instance).getBroadcastIntents().stream()
                .anyMatch(i -> i.getAction().equals("action.togetherplayer.leave") && i.getIntExtra("delay", 0) == 1));
    }
    @Test
    public void theHostMakesTheRoomPrivateAndChangesItsRelease() throws Exception {
        signedInAs("Соня", 1);
        String reply = PlayerTest.post("rooms/create", "token", App.prefs.getString("token", ""), "release_id", "1");
        int roomId = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("room_id").getAsInt();
        TogetherPlayerActivity activity = openRoom(roomId, -1);
        Peer guest = join(roomId, "Тимур", -1);
        guest.waitFor("init", "Лунный сад");

        // Settings opens the room's edit sheet under the tag EDIT_ROOM.
        click(activity.findViewById(R.id.settings));
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("EDIT_ROOM").getView();
        sheet.findViewById(R.id.private_room).performClick(); // a switch toggles without a click listener
        // Closing the room posts a chat notice that begins with the password text.
        waitUntil("the password notice", () -> visibleTexts(list(activity, R.id.chat_rv)).stream().anyMatch(t -> t.startsWith("Комната закрыта. Пароль: ")));

        click(activity.findViewById(R.id.settings));
        click(activity.getSupportFragmentManager().findFragmentByTag("EDIT_ROOM").getView().findViewById(R.id.search_release));
        // The release search is started for a result, so its intent is taken from the shadow.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("watch_together", search.getStringExtra("activity"));
        // Returns release 2 as the search result, as the search screen would.
        shadowOf(activity).receiveResult(search, android.app.Activity.RESULT_OK, new Intent().putExtra("release_id", 2));
        // Changing the release makes the server send a fresh init to the room.
        guest.waitFor("init", "Город огней");
        waitUntil("the new release", () -> texts(activity).contains("Город огней"));
    }
}
