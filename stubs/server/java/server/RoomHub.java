// The replacement server's watch-together rooms: the room list and room creation (HTTP), and the room
// websocket (URL in the setting "ws"): init with password check, host and guests, the host's sync,
// progress, episode and translation relayed to the guests, chat with history, bans, the host's release
// change and privacy switch, watcher counts; an empty room is deleted when its last watcher leaves.
package server;

import static server.AppServer.GSON;
import static server.AppServer.fail;
import static server.AppServer.obj;
import static server.AppServer.ok;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import server.AppServer.Req;
import server.AppServer.Route;
import server.Store.Release;
import server.Store.Room;
import server.Store.User;

final class RoomHub {
    private static final int CHAT_KEEP = 100;
    private final Store st;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    RoomHub(AppServer server) {
        this.st = server.store;
    }

    void register(Map<String, Route> m) {
        m.put("rooms", this::rooms);
        m.put("rooms/create", this::create);
    }

    // ---- HTTP ----

    int watchers(Room room) {
        return (int) conns.stream().filter(c -> c.room == room).count();
    }

    List<Room> openRooms() {
        List<Room> list = new ArrayList<>(st.rooms.values());
        list.sort(Comparator.comparingInt((Room r) -> -watchers(r)).thenComparingInt(r -> -r.id));
        return list;
    }

    List<Object> roomsJson(List<Room> rooms) {
        return rooms.stream().map(room -> {
            Release r = st.releases.get(room.releaseId);
            User owner = st.users.get(room.ownerId);
            return (Object) obj("id", room.id, "watchers", watchers(room), "videoProgress", room.progress, "isPrivate", room.isPrivate ? 1 : 0,
                    "name", r.name, "episodeTitle", room.episodeTitle, "translationTitle", room.translationTitle,
                    "username", owner == null ? "" : owner.login, "avatar", owner == null ? null : st.avatar(owner),
                    "poster", st.abs("img/poster/" + r.id + ".jpg"));
        }).collect(Collectors.toList());
    }

    /** private: 0 all, 1 open, 2 closed; category 1 series, 2 films; country; genres (", "-separated, all required). */
    private Object rooms(Req req) {
        int privacy = req.i("private"), category = req.i("category");
        String country = req.s("country");
        List<String> genres = Arrays.stream(req.s("genres").split(",")).map(String::trim).filter(g -> !g.isEmpty()).collect(Collectors.toList());
        List<Room> list = openRooms().stream().filter(room -> {
            Release r = st.releases.get(room.releaseId);
            return (privacy == 0 || room.isPrivate == (privacy == 2)) && (category == 0 || r.type == category)
                    && (country.isEmpty() || r.country.equals(country)) && r.genres.containsAll(genres);
        }).collect(Collectors.toList());
        int offset = Math.max(0, req.i("offset"));
        int viewers = list.stream().mapToInt(this::watchers).sum();
        return ok(null, "total", offset == 0 ? list.size() : -1,
                "info", "Комнат: " + list.size() + ", зрителей: " + viewers,
                "items", roomsJson(Store.page(list, offset, Store.PAGE)));
    }

    /** One room a user: a new room replaces the user's earlier one. Private rooms get a password (up to 5 digits). */
    private Object create(Req req) {
        User u = req.need();
        Release r = st.release(req.i("release_id"));
        if (r.seasonList.isEmpty()) {
            return fail("У этого релиза ещё нет серий");
        }
        for (Room old : new ArrayList<>(st.rooms.values())) {
            if (old.ownerId == u.id) {
                close(old, "Комната была закрыта владельцем");
            }
        }
        Room room = new Room();
        room.id = st.nextId();
        room.ownerId = u.id;
        room.releaseId = r.id;
        room.premium = req.b("premium");
        // The app sends its "private room" switch in this field.
        room.isPrivate = room.premium;
        room.password = 1000 + st.randomInt(90000);
        st.rooms.put(room.id, room);
        return ok("Комната создана", "data", obj("room_id", room.id));
    }

    // ---- websocket ----

    WebSocketListener newConnection() {
        return new Conn();
    }

    void closeAll() {
        for (Conn c : conns) {
            if (c.ws != null) {
                c.ws.close(1001, "server stopped");
            }
        }
        conns.clear();
    }

    private void close(Room room, String message) {
        for (Conn c : conns) {
            if (c.room == room) {
                c.send(obj("action", "error", "message", message));
                c.ws.close(1000, null);
                conns.remove(c);
            }
        }
        st.rooms.remove(room.id);
    }

    private static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private void broadcast(Room room, Map<String, Object> message, Conn except) {
        for (Conn c : conns) {
            if (c.room == room && c != except) {
                c.send(message);
            }
        }
    }

    private void notice(Conn to, String text) {
        to.send(obj("action", "msg", "type", "notice", "text", text, "date", time()));
    }

    /** The episodes of the room's release in the TogetherEpisode shape. */
    private List<Object> episodes(Release r) {
        List<Object> list = new ArrayList<>();
        for (Store.Season s : r.seasonList) {
            for (Store.Episode e : s.eps) {
                list.add(obj("id", e.id, "title", e.title, "subtitle", r.seasonList.size() > 1 ? s.title : r.name));
            }
        }
        return list;
    }

    private Map<String, Object> initData(Room room, Conn c) {
        Release r = st.releases.get(room.releaseId);
        Map<String, Object> data = obj("release_id", r.id, "release_name", r.name, "type_series", r.type == 1,
                "is_private", room.isPrivate);
        if (c.host) {
            data.put("episodes", GSON.toJson(episodes(r)));
        }
        if (room.episode != null) {
            data.put("episode", room.episode);
        }
        if (room.translation != null) {
            data.put("translation", room.translation);
        }
        data.put("chat", GSON.toJson(room.chat));
        return obj("action", "init", "data", data);
    }

    private void init(Conn c, JsonObject m) {
        Room room = st.rooms.get(m.has("room_id") ? m.get("room_id").getAsInt() : -1);
        User u = m.has("token") ? st.userByToken(m.get("token").getAsString()) : null;
        String did = m.has("did") && !m.get("did").isJsonNull() ? m.get("did").getAsString() : "";
        if (room == null) {
            c.fail("Комната не найдена");
            return;
        }
        if (room.banned.contains(u != null ? "u" + u.id : "d" + did) || (!did.isEmpty() && room.banned.contains("d" + did))) {
            c.fail("Вы заблокированы в этой комнате");
            return;
        }
        boolean owner = u != null && u.id == room.ownerId;
        if (room.isPrivate && !owner && (!m.has("passwd") || m.get("passwd").getAsInt() != room.password)) {
            c.fail("Неверный пароль комнаты");
            return;
        }
        c.room = room;
        c.user = u;
        c.did = did;
        c.host = owner;
        conns.add(c);
        c.send(initData(room, c));
        if (c.host && room.isPrivate) {
            notice(c, "Пароль комнаты: " + room.password);
        }
        broadcast(room, obj("action", "watchers", "count", watchers(room)), null);
    }

    private void message(Conn c, String text) {
        JsonObject m = JsonParser.parseString(text).getAsJsonObject();
        String kind = m.has("message") ? m.get("message").getAsString() : "";
        if (kind.equals("init")) {
            init(c, m);
            return;
        }
        Room room = c.room;
        if (room == null || !st.rooms.containsKey(room.id)) {
            return;
        }
        boolean moderator = c.host || (c.user != null && c.user.role >= 2);
        switch (kind) {
            case "sync":
                if (c.host) {
                    broadcast(room, obj("action", "sync", "position", m.get("position").getAsLong(),
                            "is_playing", m.get("is_playing").getAsBoolean(), "is_loading", m.get("is_loading").getAsBoolean(),
                            "speed", m.get("speed").getAsDouble()), c);
                }
                break;
            case "progress":
                if (c.host) {
                    room.progress = m.get("percentage").getAsInt();
                }
                break;
            case "episode":
                if (c.host) {
                    room.episode = m.get("episode").getAsString();
                    room.episodeTitle = field(room.episode, "title");
                    broadcast(room, obj("action", "episode", "episode", room.episode), c);
                }
                break;
            case "translation":
                if (c.host) {
                    room.translation = m.get("translation").getAsString();
                    room.translationTitle = field(room.translation, "title");
                    broadcast(room, obj("action", "translation", "translation", room.translation), c);
                }
                break;
            case "chat":
                chat(c, room, m);
                break;
            case "ban_room":
            case "ban_chat":
                if (moderator) {
                    ban(room, m.get("username").getAsString(), kind.equals("ban_room"));
                }
                break;
            case "change_release": {
                Release r = st.releases.get(m.get("release_id").getAsInt());
                if (c.host && r != null && !r.seasonList.isEmpty()) {
                    room.releaseId = r.id;
                    room.episode = room.translation = room.episodeTitle = room.translationTitle = null;
                    room.progress = 0;
                    for (Conn other : conns) {
                        if (other.room == room) {
                            other.send(initData(room, other));
                        }
                    }
                }
                break;
            }
            case "is_private":
                if (c.host) {
                    room.isPrivate = m.get("state").getAsBoolean();
                    notice(c, room.isPrivate ? "Комната закрыта. Пароль: " + room.password : "Комната открыта для всех");
                }
                break;
            default:
        }
    }

    private static String field(String json, String key) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            return o.has(key) ? o.get(key).getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void chat(Conn c, Room room, JsonObject m) {
        User u = m.has("token") ? st.userByToken(m.get("token").getAsString()) : c.user;
        if (u == null) {
            c.send(obj("action", "msg", "type", "toast", "text", "Чат доступен только авторизованным пользователям", "date", time()));
            return;
        }
        if (room.muted.contains(u.login) || u.punishedUntil > System.currentTimeMillis()) {
            c.send(obj("action", "msg", "type", "toast", "text", "Вам запрещено писать в этот чат", "date", time()));
            return;
        }
        String text = m.has("text") ? m.get("text").getAsString().trim() : "";
        if (text.isEmpty()) {
            return;
        }
        Map<String, Object> item = obj("username", u.login, "text", text, "date", time(), "avatar", st.avatar(u),
                "replyFor", m.has("reply") && !m.get("reply").getAsString().isEmpty() ? m.get("reply").getAsString() : null, "deleted", 0);
        room.chat.add(item);
        if (room.chat.size() > CHAT_KEEP) {
            room.chat.remove(0);
        }
        broadcast(room, obj("action", "chat", "item", GSON.toJson(item)), null);
    }

    /** ban_room: the user leaves the room for good; ban_chat: the user's messages go and the user may not write. */
    private void ban(Room room, String username, boolean fromRoom) {
        User target = st.userByLogin(username);
        if (target != null && target.id == room.ownerId) {
            return;
        }
        if (fromRoom) {
            for (Conn c : conns) {
                if (c.room == room && c.user != null && c.user.login.equals(username)) {
                    room.banned.add("u" + c.user.id);
                    room.banned.add("d" + c.did);
                    c.fail("Вы заблокированы в этой комнате");
                }
            }
            if (target != null) {
                room.banned.add("u" + target.id);
            }
            broadcast(room, obj("action", "watchers", "count", watchers(room)), null);
        } else {
            room.muted.add(username);
        }
        room.chat.forEach(item -> {
            if (username.equals(item.get("username"))) {
                item.put("deleted", 1);
            }
        });
        broadcast(room, obj("action", "remove_chat_msg", "username", username), null);
        broadcast(room, obj("action", "msg", "type", "notice", "text", username + (fromRoom ? " заблокирован в комнате" : " не может писать в чат"),
                "date", time()), null);
    }

    private void leave(Conn c) {
        synchronized (st) {
            if (!conns.remove(c) || c.room == null) {
                return;
            }
            Room room = c.room;
            if (watchers(room) == 0) {
                st.rooms.remove(room.id);
            } else {
                broadcast(room, obj("action", "watchers", "count", watchers(room)), null);
            }
        }
    }

    /** One websocket connection: a watcher of one room once its init is accepted. */
    private final class Conn extends WebSocketListener {
        WebSocket ws;
        Room room;
        User user;
        String did = "";
        boolean host;

        void send(Map<String, Object> message) {
            ws.send(GSON.toJson(message));
        }

        void fail(String message) {
            send(obj("action", "error", "message", message));
            conns.remove(this);
            room = null;
            ws.close(1000, null);
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            ws = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            ws = webSocket;
            synchronized (st) {
                try {
                    message(this, text);
                } catch (RuntimeException e) {
                    send(obj("action", "msg", "type", "toast", "text", "Некорректное сообщение", "date", time()));
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            leave(this);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            leave(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            leave(this);
        }
    }
}
