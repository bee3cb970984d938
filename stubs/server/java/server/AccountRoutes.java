// The replacement server's account endpoints: sign-in (password, social identity, the redirect from Google's page),
// sign-up, restore and recovery, and the Rezka site's sign-in; profile edits, the settings screen's switches and
// the avatar upload; reports and blocks of users;
// favourites, watch lists and custom lists; notifications; orders, videos sent for releases, and the
// translator search.
package server;

import static server.AppServer.fail;
import static server.AppServer.obj;
import static server.AppServer.ok;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import server.AppServer.Req;
import server.AppServer.Route;
import server.Store.CList;
import server.Store.Note;
import server.Store.Order;
import server.Store.Release;
import server.Store.User;

/**
 * Serves the account side of the server: register maps route paths to handlers, each of which
 * reads a Req and answers with a JSON object built by ok, fail or obj, a plain string, or an
 * AppServer.Reply. Every handler works on the one Store taken from the server at construction and
 * changes its users, lists, notes, orders and uploads in place. The sign-in paths (password,
 * social identity, sign-up, restore, account link) all end in signedIn, which records the device
 * id and issues a session token. The browser flow for Google needs outsidePages to publish the
 * client id and redirect addresses first; fromGooglePage then turns a one-time code into an app
 * deep link. Handlers that act for a user call r.need(); a few read r.user directly and answer a
 * failure, zero or "false" when it is null.
 */
final class AccountRoutes {
    /** The client id of the app on Google's sign-in page. */
    private static final String GOOGLE_CLIENT_ID = "1000-adrama.apps.googleusercontent.com";
    /**
     * A character class of what a nickname may not contain: anything other than digits, Latin and
     * Cyrillic letters (with Ё/ё), whitespace, underscore, em dash and hyphen.
     */
    private static final String NICK_FORBIDDEN = "[^0-9A-Za-zА-Яа-яЁё\\s_—-]";
    /**
     * How long a deleted account stays restorable; restore multiplies it by Store.DAY and compares
     * the result with the milliseconds since deletedAt, and deleteAccount quotes it in its
     * message.
     */
    private static final long RESTORE_DAYS = 60;
    /** The settings screen's switches that the server keeps (the notifications the user wants). */
    private static final List<String> SETTINGS = Arrays.asList("notif_updates", "notif_update_sub", "notif_update_voice");
    /**
     * The server's store, shared with the other route groups; nothing here copies or locks it.
     */
    private final Store st;

    /**
     * Only the store is kept; the server itself is not held after construction.
     */
    AccountRoutes(AppServer server) {
        this.st = server.store;
    }

    /**
     * Routes are keyed by path without a leading slash; a later put under the same key would
     * replace an earlier handler.
     */
    void register(Map<String, Route> m) {
        m.put("auth/login", this::login);
        m.put("auth/social", this::socialSignIn);
        m.put("auth/restore", this::restore);
        m.put("auth/recovery", this::recovery);
        m.put("auth/signup", this::signUp);
        m.put("auth/social/link", this::linkAccount);
        m.put("auth/social/signup", this::socialSignUp);
        m.put("auth/google/signin", r -> fromGooglePage(r, false));
        m.put("auth/google/link", r -> fromGooglePage(r, true));
        // Rezka-style login: succeeds only when the posted login_password equals the value
        // st.rezka holds for the posted login_name; no session or token is created.
        m.put("rezka/ajax/login/", r -> r.s("login_password").equals(st.rezka.get(r.s("login_name")))
                ? ok(null) : fail("Неверный логин или пароль"));
        m.put("profile/social", this::linkSocial);
        m.put("profile/filter", this::setFilter);
        m.put("profile/nickname", this::nickname);
        m.put("profile/password", this::password);
        m.put("profile/delete", this::deleteAccount);
        m.put("profile/avatar", this::avatar);
        m.put("profile/settings", this::setting);
        m.put("users/status", this::reportUser);
        // Answers whether the signed-in user's blocked collection holds the given user id.
        m.put("users/blocked", r -> ok(null, "blocked", r.need().blocked.contains(r.i("user_id"))));
        m.put("users/block", this::block);
        m.put("lists", this::lists);
        m.put("favorites/toggle", this::toggleFavorite);
        m.put("watchlist/set", this::setWatchList);
        m.put("lists/save", this::saveLists);
        m.put("lists/create", this::createList);
        // A signed-out caller gets 0 instead of a failure; otherwise the count is of this user's
        // notes with viewed == 0, across both tabs.
        m.put("notifications/count", r -> ok(null, "results", r.user == null ? 0
                : st.notes.values().stream().filter(n -> n.userId == r.user.id && n.viewed == 0).count()));
        m.put("notifications", this::notifications);
        m.put("notifications/viewed", this::markViewed);
        m.put("notifications/delete", this::deleteNotifications);
        m.put("orders", this::orders);
        m.put("orders/add", this::addOrder);
        m.put("orders/video", this::addVideo);
        m.put("translators/search", this::translators);
    }

    // ---- sign-in and sign-up ----

    /** The auth JSON the sign-in and sign-up screens store: a new session token and the profile flags. */
    private Object signedIn(User u, String deviceId) {
        // The device id is stored on the user before the token is made, so each sign-in overwrites
        // the previous device.
        u.deviceId = deviceId;
        // vk and google are reported as booleans (linked or not) rather than the identities
        // themselves.
        return obj("success", true, "results", obj("token", st.newToken(u), "login", u.login, "avatar", st.avatar(u),
                "role", u.role, "vk", u.vk != null, "google", u.google != null, "hidebl", u.hidebl,
                "hideadult", u.hideadult, "online", u.online));
    }

    private Object login(Req r) {
        // Accounts made through social sign-up have a null password, so they can never pass this
        // check.
        User u = st.userByLogin(r.s("login"));
        if (u == null || u.password == null || !u.password.equals(r.s("password"))) {
            return fail("Неверный логин или пароль");
        }
        // The deleted-state check comes after the password check, so only the right password
        // reveals that an account is deleted; the reply carries the first ten characters of
        // deletedAt and the login under "t" for the restore screen.
        if (u.deletedAt != null) {
            return obj("success", false, "deleted", u.deletedAt.substring(0, 10), "t", u.login);
        }
        return signedIn(u, r.s("device_id"));
    }

    /** credential: "<id>:<provider>" (vk or google); an unknown identity answers social: the provider's name. */
    private Object socialSignIn(Req r) {
        // Example: "123:google" gives cut 3, id "123" and provider "google"; "123" with no colon
        // gives id "123" and provider "vk".
        String credential = r.s("credential");
        int cut = credential.lastIndexOf(':');
        // lastIndexOf means an id that itself holds colons stays whole ("a:b:vk" gives id "a:b");
        // a provider other than google is matched against the vk field.
        String id = cut < 0 ? credential : credential.substring(0, cut), provider = cut < 0 ? "vk" : credential.substring(cut + 1);
        // Empty, "0" and "-1" are treated as no identity at all.
        if (id.isEmpty() || id.equals("0") || id.equals("-1")) {
            return fail("Не удалось получить данные аккаунта");
        }
        // A linear search over all users; the first user whose stored identity for the provider
        // equals id wins.
        for (User u : st.users.values()) {
            if (id.equals(provider.equals("google") ? u.google : u.vk)) {
                if (u.deletedAt != null) {
                    return obj("success", false, "deleted", u.deletedAt.substring(0, 10), "t", u.login);
                }
                return signedIn(u, r.s("device_id"));
            }
        }
        // Not an error: the screen is told the identity is unknown and which provider's name to
        // show, so it can offer sign-up or linking.
        return obj("success", false, "social", provider.equals("google") ? "Google" : "VK");
    }

    /** The settings of the sign-in ways through outside pages, which lead back here: Google's page and the Rezka site. */
    @SuppressWarnings("unchecked")
    static void outsidePages(Store st) {
        // Must run before the app asks for settings, since the sign-in screens read these keys;
        // st.abs turns the route paths into full addresses of this server.
        st.settings.prt.put("gclid", GOOGLE_CLIENT_ID);
        st.settings.prt.put("grdursgn", st.abs("auth/google/signin"));
        st.settings.prt.put("grdurlnk", st.abs("auth/google/link"));
        ((Map<String, Object>) st.settings.pv.get("rz")).put("sgiul", st.abs("rezka/ajax/login/"));
    }

    /**
     * The redirect address of Google's page: the code it sends stands for a Google account, which goes back into the
     * app's screen: to sign in, its id, e-mail and name; to be linked, its ID token (what the profile sends).
     */
    private Object fromGooglePage(Req r, boolean link) {
        // remove makes each code usable once: a second request with the same code finds nothing
        // and gets the 400 reply. The array holds id, e-mail and name in that order.
        String[] account = st.googleCodes.remove(r.s("code"));
        if (account == null) {
            return new AppServer.Reply(400, "text/plain; charset=utf-8", "Недействительный код авторизации");
        }
        // A 302 with a Location header sends the browser on to the app's own scheme.
        AppServer.Reply reply = new AppServer.Reply(302, "text/plain", "");
        // Linking hands the profile an ID token, which linkSocial later reads back with subject;
        // signing in passes the three fields, each URL-encoded so spaces become "+" and reserved
        // characters are escaped.
        reply.location = link ? "adrama://profile?id=" + idToken(account)
                : "adrama://signin?id=" + enc(account[0]) + "&email=" + enc(account[1]) + "&name=" + enc(account[2]);
        return reply;
    }

    private static String enc(String s) {
        // The Charset overload of URLEncoder.encode needs Java 10 or later.
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** A Google ID token of the account (unsigned): header.payload.signature, the payload naming the account as sub. */
    private static String idToken(String[] account) {
        // URL-safe Base64 without padding, as JWT segments use.
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String payload = AppServer.GSON.toJson(AppServer.obj("iss", "https://accounts.google.com", "aud", GOOGLE_CLIENT_ID,
                "sub", account[0], "email", account[1], "name", account[2]));
        // The header declares alg "none" and the signature segment is empty, so the token ends in
        // a dot; subject below reads only the payload.
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** The account id (sub) in a Google ID token's payload; "" when the text is no token. */
    private static String subject(String idToken) {
        // String.split drops trailing empty strings, so "header.payload." yields two parts and
        // parts[1] is the payload.
        String[] parts = idToken.split("\\.");
        try {
            // A missing "sub" gives null from the map, which Objects.toString turns into "".
            return parts.length < 2 ? "" : Objects.toString(AppServer.GSON.fromJson(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), Map.class).get("sub"), "");
        } catch (RuntimeException e) {
            // Bad Base64 (IllegalArgumentException) and bad JSON from Gson are both
            // RuntimeExceptions, so any malformed text ends here as "".
            return "";
        }
    }

    private Object restore(Req r) {
        User u = st.userByLogin(r.s("login"));
        // Only a deleted account can be restored; a live one answers "not found".
        if (u == null || u.deletedAt == null) {
            return fail("Аккаунт не найден");
        }
        // parse returns 0 on a malformed date, which makes the elapsed time huge and the window
        // count as expired.
        if (System.currentTimeMillis() - parse(u.deletedAt) > RESTORE_DAYS * Store.DAY) {
            return fail("Срок восстановления аккаунта истёк");
        }
        u.deletedAt = null;
        // Unlike the other sign-in paths, the device id here is read from the client_info
        // parameter.
        return signedIn(u, r.s("client_info"));
    }

    private Object recovery(Req r) {
        // The user is looked up through userByLogin with the email parameter; a user without an
        // e-mail is answered as not found.
        User u = st.userByLogin(r.s("email"));
        if (u == null || u.email == null) {
            return fail("Пользователь с таким e-mail не найден");
        }
        // A 32-character code from digits and lowercase Latin letters, placed in the mailed link;
        // the mail is only appended to st.mails.
        String code = st.randomText(32, "0123456789abcdefghijklmnopqrstuvwxyz");
        st.mails.add(obj("to", u.email, "subject", "Восстановление пароля", "link", st.abs("recovery/" + code), "date", Store.now()));
        return ok("Ссылка для восстановления пароля отправлена на " + u.email);
    }

    private String checkNick(String nick) {
        // Length is counted in UTF-16 chars after the caller's trim; 4 to 32 inclusive passes.
        if (nick.length() < 4 || nick.length() > 32) {
            return "Никнейм должен быть от 4 до 32 символов";
        }
        // The ".*" on both sides makes matches true when any single forbidden character appears,
        // e.g. "ab$c" fails.
        if (nick.matches(".*" + NICK_FORBIDDEN + ".*")) {
            return "Никнейм содержит недопустимые символы";
        }
        // Uniqueness ignores case and covers every stored user, deleted accounts included.
        for (User u : st.users.values()) {
            if (u.login.equalsIgnoreCase(nick)) {
                return "Этот никнейм уже занят";
            }
        }
        return null;
    }

    private String checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "Некорректный e-mail";
        }
        for (User u : st.users.values()) {
            // Users with a null e-mail never match, since equalsIgnoreCase(null) is false.
            if (email.equalsIgnoreCase(u.email)) {
                return "Этот e-mail уже зарегистрирован";
            }
        }
        return null;
    }

    private Object signUp(Req r) {
        // Nickname and e-mail are trimmed but the password is taken as sent.
        String nick = r.s("nickname").trim(), email = r.s("email").trim(), password = r.s("password");
        String error = checkNick(nick);
        // The chain keeps the first error found: nickname, then e-mail, then a password shorter
        // than 6 characters.
        error = error != null ? error : checkEmail(email);
        error = error != null ? error : password.length() < 6 ? "Пароль должен быть не короче 6 символов" : null;
        if (error != null) {
            return fail(error);
        }
        return signedIn(st.newUser(nick, email, password), r.s("device_id"));
    }

    /** uid: the provider's name followed by the identity ("vk123", "google456"). */
    private static String[] socialId(String uid) {
        // "google" is tried before "vk"; the length check rejects a bare provider name, so "vk"
        // alone or "google" alone gives null.
        for (String provider : new String[]{"google", "vk"}) {
            if (uid.startsWith(provider) && uid.length() > provider.length()) {
                return new String[]{provider, uid.substring(provider.length())};
            }
        }
        return null;
    }

    /**
     * Returns an error message or null; on success it overwrites the user's identity for that
     * provider, replacing any earlier one.
     */
    private String bind(User u, String uid) {
        String[] social = socialId(uid);
        if (social == null) {
            return "Не удалось получить данные аккаунта";
        }
        for (User other : st.users.values()) {
            // The same identity may not sit on two users; the user's own current link does not
            // count as a clash.
            if (other != u && social[1].equals(social[0].equals("google") ? other.google : other.vk)) {
                return "Этот аккаунт уже привязан к другому пользователю";
            }
        }
        if (social[0].equals("google")) {
            u.google = social[1];
        } else {
            u.vk = social[1];
        }
        return null;
    }

    private Object linkAccount(Req r) {
        // The account to link is found by its nickname and must have a password, so password-less
        // social accounts cannot be linked this way.
        User u = st.userByLogin(r.s("nickname"));
        if (u == null || u.password == null || !u.password.equals(r.s("password"))) {
            return fail("Неверный логин или пароль");
        }
        String error = bind(u, r.s("uid"));
        return error != null ? fail(error) : signedIn(u, r.s("device_id"));
    }

    private Object socialSignUp(Req r) {
        String nick = r.s("nickname").trim(), email = r.s("email").trim();
        String error = checkNick(nick);
        error = error != null ? error : checkEmail(email);
        // uid is checked for format here, before any user is created.
        error = error != null ? error : socialId(r.s("uid")) == null ? "Не удалось получить данные аккаунта" : null;
        if (error != null) {
            return fail(error);
        }
        // A null password marks the account as social-only: login rejects it and password() lets
        // it set one without the current password.
        User u = st.newUser(nick, email, null);
        bind(u, r.s("uid"));
        // The provider's photo is kept only when it looks like an http(s) address; otherwise the
        // avatar stays as newUser set it.
        if (r.s("photo").startsWith("http")) {
            u.avatar = r.s("photo");
        }
        return signedIn(u, r.s("device_id"));
    }

    // ---- profile ----

    /** "vk123"/"google456" links the identity, "vk-1"/"google-1" unlinks it; value: linked afterwards. */
    private Object linkSocial(Req r) {
        User u = r.need();
        String social = r.s("social");
        // Any value ending in "-1" unlinks; one that does not start with "google" clears the vk
        // link.
        if (social.endsWith("-1")) {
            boolean google = social.startsWith("google");
            if (google) {
                u.google = null;
            } else {
                u.vk = null;
            }
            return ok("Аккаунт отвязан", "value", false);
        }
        // The ID token from fromGooglePage's link redirect arrives after the "google" prefix; if
        // it yields no subject, social becomes "google", socialId rejects it and bind reports the
        // error.
        if (social.startsWith("google")) {
            // the profile sends the Google account's ID token: the account is the token's subject
            social = "google" + subject(social.substring(6));
        }
        String error = bind(u, social);
        return error != null ? fail(error, "value", false) : ok("Аккаунт привязан", "value", true);
    }

    private Object setFilter(Req r) {
        // Only the two content filters hidebl and hideadult are accepted; an unknown key answers
        // value false.
        User u = r.need();
        boolean value = r.b("value");
        if (r.s("key").equals("hidebl")) {
            u.hidebl = value;
        } else if (r.s("key").equals("hideadult")) {
            u.hideadult = value;
        } else {
            return fail("Неизвестная настройка", "value", false);
        }
        return ok("Настройка сохранена", "value", value);
    }

    /** One switch of the settings screen (key in the query, value "true"/"false"), kept for the user. */
    private Object setting(Req r) {
        User u = r.need();
        String key = r.s("key");
        // Only the keys in SETTINGS are stored; the value is parsed by r.b and kept in the user's
        // settings map.
        if (!SETTINGS.contains(key)) {
            return fail("Неизвестная настройка", "value", false);
        }
        boolean value = r.b("value");
        u.settings.put(key, value);
        return ok("Настройка сохранена", "key", key, "value", value);
    }

    private Object nickname(Req r) {
        User u = r.need();
        String nick = r.s("nickname").trim();
        // The own-nickname check comes first, because checkNick would otherwise report the current
        // login as taken by someone.
        String error = nick.equalsIgnoreCase(u.login) ? "Это ваш текущий никнейм" : checkNick(nick);
        if (error != null) {
            return fail(error);
        }
        u.login = nick;
        return ok("Никнейм изменён");
    }

    private Object password(Req r) {
        User u = r.need();
        // A password-less (social-only) account may set a password without giving a current one.
        if (u.password != null && !u.password.equals(r.s("password"))) {
            return fail("Неверный текущий пароль");
        }
        // The same minimum of 6 characters as sign-up.
        if (r.s("new_password").length() < 6) {
            return fail("Пароль должен быть не короче 6 символов");
        }
        u.password = r.s("new_password");
        return ok("Пароль изменён");
    }

    private Object deleteAccount(Req r) {
        User u = r.need();
        // A soft delete: the user stays in the store with deletedAt set, login answers with the
        // deleted state, and restore can clear it within RESTORE_DAYS.
        u.deletedAt = Store.now();
        // Existing sessions end at once rather than when the account is restored or expires.
        st.revokeTokens(u);
        return ok("Аккаунт удалён. Его можно восстановить в течение " + RESTORE_DAYS + " дней");
    }

    private Object avatar(Req r) {
        User u = r.need();
        if (r.files.isEmpty()) {
            return fail("Файл не получен");
        }
        // Only the first file field of the upload is read; any others are ignored.
        String field = r.files.keySet().iterator().next();
        byte[] image = r.files.get(field);
        String name = r.fileNames.get(field).toLowerCase(Locale.ROOT);
        // The content check comes before the size limit of 5 × 1024 × 1024 = 5,242,880 bytes.
        if (image.length == 0 || !VideoRoutes.isImage(image)) {
            return fail("Файл не является изображением");
        }
        if (image.length > 5 * 1024 * 1024) {
            return fail("Файл больше 5 МБ");
        }
        // Example: user 7, nextId 130, file "Me.PNG" lowercased to "me.png" gives
        // "img/avatar/u7_130.png"; any other name ends in ".jpg".
        String path = "img/avatar/u" + u.id + "_" + st.nextId() + (name.endsWith(".png") ? ".png" : ".jpg");
        st.uploads.put(path, image);
        u.avatar = st.abs(path);
        return ok(null, "avatar", u.avatar);
    }

    /** A complaint about a user (the user page's report): reason 1 spam, 2 abuse, 3 avatar, -1 none picked. */
    private Object reportUser(Req r) {
        User u = r.need();
        User target = st.users.get(r.i("user_id"));
        if (target == null) {
            return fail("Пользователь не найден");
        }
        // Users with role 3 or higher may send a report with little or no text; others need at
        // least 6 characters after trim.
        if (r.s("text").trim().length() < 6 && u.role < 3) {
            return fail("Опишите причину жалобы подробнее");
        }
        st.reports.add(obj("kind", "user", "from", u.id, "userId", target.id, "reason", r.i("reason"), "text", r.s("text"), "date", Store.now()));
        return ok("Жалоба отправлена");
    }

    private Object block(Req r) {
        User u = r.need();
        int id = r.i("user_id");
        // Unknown ids and the user's own id are refused with blocked false.
        if (!st.users.containsKey(id) || id == u.id) {
            return fail("Пользователь не найден", "blocked", false);
        }
        boolean block = r.b("value");
        // Boxing selects remove(Object), so the id is removed as a value, not used as an index;
        // removing first and then adding keeps the id from appearing twice.
        u.blocked.remove(Integer.valueOf(id));
        if (block) {
            u.blocked.add(id);
        }
        return ok(block ? "Пользователь заблокирован" : "Пользователь разблокирован", "blocked", block);
    }

    // ---- favourites, watch lists, custom lists ----

    private Object lists(Req r) {
        if (r.user == null) {
            // Signed-out callers get a failure that still carries an empty items list.
            return fail("Списки доступны только авторизованным пользователям", "items", new ArrayList<>());
        }
        int releaseId = r.i("release_id");
        // With only_private set, public lists are left out.
        List<CList> mine = st.lists.values().stream().filter(l -> l.userId == r.user.id && (!r.b("only_private") || l.isPrivate))
                .collect(Collectors.toList());
        // 1 title A–Z and 2 title Z–A (both lowercased), 3 newest created first, 4 most recently
        // updated first; any other value keeps the order of st.lists.values().
        switch (r.i("sort")) {
            case 1: mine.sort(Comparator.comparing(l -> l.title.toLowerCase(Locale.ROOT))); break;
            case 2: mine.sort(Comparator.comparing((CList l) -> l.title.toLowerCase(Locale.ROOT)).reversed()); break;
            case 3: mine.sort(Comparator.comparing((CList l) -> l.created).reversed()); break;
            case 4: mine.sort(Comparator.comparing((CList l) -> l.updated).reversed()); break;
            default:
        }
        // Ids go out as strings; selected tells whether the list already holds release_id.
        return ok(null, "items", mine.stream().map(l -> obj("id", String.valueOf(l.id), "title", l.title,
                "isPrivate", l.isPrivate, "selected", l.releases.contains(releaseId))).collect(Collectors.toList()));
    }

    private Object toggleFavorite(Req r) {
        User u = r.need();
        Release rel = st.release(r.i("release_id"));
        // remove returns true when the release was a favourite, so add is false and the toggle
        // removes it; otherwise it is added.
        boolean add = !u.favorites.remove(Integer.valueOf(rel.id));
        if (add) {
            u.favorites.add(rel.id);
        }
        return ok(add ? "Добавлено в избранное" : "Удалено из избранного", "is_favorite", add ? 1 : 0);
    }

    /** Plain text "true" once done. */
    private Object setWatchList(Req r) {
        // Answers the bare strings "false" or "true" instead of the usual JSON, and a missing user
        // does not go through r.need().
        Release rel = st.releases.get(r.i("release_id"));
        int status = r.i("status");
        if (r.user == null || rel == null || status < 0 || status > 5) {
            return "false";
        }
        // Keys are release ids as strings; status 0 only clears the entry, 1 to 5 replace it.
        r.user.watch.remove(String.valueOf(rel.id));
        if (status > 0) {
            r.user.watch.put(String.valueOf(rel.id), status);
        }
        return "true";
    }

    private Object saveLists(Req r) {
        User u = r.need();
        Release rel = st.release(r.i("release_id"));
        // selected_ids are compared as split, while each entry of all_ids is trimmed before lookup
        // and comparison.
        Set<String> selected = new TreeSet<>(Arrays.asList(r.s("selected_ids").split(",")));
        int changed = 0;
        for (String id : r.s("all_ids").split(",")) {
            CList l = id.trim().matches("\\d+") ? st.lists.get(Integer.parseInt(id.trim())) : null;
            // Non-numeric ids, unknown lists and lists of other users are skipped silently.
            if (l == null || l.userId != u.id) {
                continue;
            }
            // Only lists whose state differs are touched, so updated changes only on a real
            // change. Example: all_ids "3,5", selected_ids "5", list 3 holds the release and list
            // 5 does not: the release leaves 3, joins 5, changed is 2.
            boolean has = l.releases.contains(rel.id), want = selected.contains(id.trim());
            if (has != want) {
                if (want) {
                    l.releases.add(rel.id);
                } else {
                    l.releases.remove(Integer.valueOf(rel.id));
                }
                l.updated = Store.now();
                changed++;
            }
        }
        // With nothing changed the message is the text "null".
        return ok(changed == 0 ? "null" : "Списки сохранены");
    }

    /** visible 1: a public list; release_id / releases (comma-separated): its first releases. */
    private Object createList(Req r) {
        User u = r.need();
        String title = r.s("title").trim();
        // 1 to 100 characters after trim, and unique among the user's own lists regardless of
        // case.
        if (title.isEmpty() || title.length() > 100) {
            return fail("Название списка должно быть от 1 до 100 символов");
        }
        if (st.lists.values().stream().anyMatch(l -> l.userId == u.id && l.title.equalsIgnoreCase(title))) {
            return fail("Список с таким названием уже есть");
        }
        CList l = new CList();
        l.id = st.nextId();
        l.userId = u.id;
        l.title = title;
        l.stitle = r.s("stitle");
        l.ttitle = r.s("ttitle");
        l.image = r.s("image");
        // Any visible value other than 1, including a missing one, makes the list private.
        l.isPrivate = r.i("visible") != 1;
        // release_id, when positive, is put before the comma-separated releases. Example:
        // release_id 7 and releases "7,9,x" give "7,7,9,x"; 7 and 9 are added once each, x is
        // skipped, as is any id not in st.releases.
        for (String id : (r.i("release_id") > 0 ? r.i("release_id") + "," : "").concat(r.s("releases")).split(",")) {
            if (id.trim().matches("\\d+") && st.releases.containsKey(Integer.parseInt(id.trim())) && !l.releases.contains(Integer.parseInt(id.trim()))) {
                l.releases.add(Integer.parseInt(id.trim()));
            }
        }
        l.created = Store.now();
        l.updated = l.created;
        st.lists.put(l.id, l);
        return ok("Список создан", "id", String.valueOf(l.id));
    }

    // ---- notifications ----

    private static final String[][] TABS = {{"releases", "Релизы"}, {"comments", "Комментарии"}};

    /**
     * Notes of type "comment" go to the comments tab and every other type to releases; TABS holds
     * each tab's tag and title.
     */
    private static String tabOf(Note n) {
        return n.type.equals("comment") ? "comments" : "releases";
    }

    private List<Note> notesOf(User u, String tab) {
        // Scans every note in the store and keeps this user's notes of the tab, sorted newest
        // first by date.
        List<Note> list = st.notes.values().stream().filter(n -> n.userId == u.id && tabOf(n).equals(tab)).collect(Collectors.toList());
        list.sort(Comparator.comparing((Note n) -> n.date).reversed());
        return list;
    }

    /** A page of a tab (the first tab when none is given), with the tabs and their unviewed counts on the first page. */
    private Object notifications(Req r) {
        User u = r.need();
        // A missing tab means the first entry of TABS, "releases"; an unknown tag simply finds no
        // notes.
        String tab = r.s("tab").isEmpty() ? TABS[0][0] : r.s("tab");
        List<Note> all = notesOf(u, tab);
        List<Object> items = new ArrayList<>();
        // A negative offset is read as 0 for the page; a note whose release or author is gone gets
        // nulls for the names and pictures.
        for (Note n : Store.page(all, Math.max(0, r.i("offset")), Store.PAGE)) {
            Release rel = st.releases.get(n.releaseId);
            User author = st.users.get(n.authorId);
            items.add(obj("type", n.type, "id", n.id, "viewed", n.viewed, "releaseId", n.releaseId, "episodeId", n.episodeId,
                    "commentParentId", n.commentParentId, "title", n.title, "subtitle", n.subtitle, "commentText", n.commentText,
                    "date", n.date, "releaseName", rel == null ? null : rel.name,
                    "releasePoster", rel == null ? null : st.abs("img/poster/" + rel.id + ".jpg"),
                    "userAvatar", author == null ? null : st.avatar(author)));
        }
        List<Object> tabs = new ArrayList<>();
        for (String[] t : TABS) {
            // Counts only unviewed notes, per tab, by running notesOf again for each tab.
            tabs.add(obj("tag", t[0], "title", t[1], "count", notesOf(u, t[0]).stream().filter(n -> n.viewed == 0).count()));
        }
        // total counts the whole tab, not the page; tabs are sent only when the raw offset is 0,
        // so a negative offset yields the first page without them.
        return ok(null, "tab", tab, "total", all.size(), "tabs", r.i("offset") == 0 ? tabs : null, "items", items);
    }

    /** id: one notification, or "all" of the tab. */
    private Object markViewed(Req r) {
        User u = r.need();
        int count = 0;
        for (Note n : st.notes.values()) {
            // With id "all" every unviewed note of the given tab is marked; otherwise only the
            // note whose id as text equals id.
            if (n.userId == u.id && n.viewed == 0 && (r.s("id").equals("all") ? tabOf(n).equals(r.s("tab")) : String.valueOf(n.id).equals(r.s("id")))) {
                n.viewed = 1;
                count++;
            }
        }
        // The message is the text "null"; count says how many notes changed.
        return ok("null", "count", count);
    }

    /** which: "v" the viewed, "u" the unviewed notifications of the tab. */
    private Object deleteNotifications(Req r) {
        User u = r.need();
        // "v" selects viewed notes; any other value, not only "u", selects the unviewed ones.
        int viewed = r.s("which").equals("v") ? 1 : 0;
        int before = st.notes.size();
        st.notes.values().removeIf(n -> n.userId == u.id && tabOf(n).equals(r.s("tab")) && n.viewed == viewed);
        // The removed count is the store's size before minus after.
        int removed = before - st.notes.size();
        return ok(removed == 0 ? "Нечего удалять" : "Уведомления удалены", "count", removed);
    }

    // ---- orders ----

    private Map<String, Object> orderJson(Order o) {
        Release rel = st.releases.get(o.releaseId);
        // A video order shows its release's name when that release exists; otherwise the order's
        // own name.
        String name = o.isVideo && rel != null ? rel.name : o.name;
        // For a video order ename reads "translator title, серия N", or just "серия N" when the
        // translator is unknown; for a plain order it is the link.
        String ename = o.isVideo ? (st.translators.containsKey(o.translatorId) ? st.translators.get(o.translatorId).title + ", " : "")
                + "серия " + o.episode : o.link;
        // The poster comes from the release when the order has one, else from the order's own
        // image path.
        return obj("id", o.id, "status", o.status, "name", name, "ename", ename,
                "poster", rel != null ? st.abs("img/poster/" + rel.id + ".jpg") : st.abs("img/order/" + o.id + ".jpg"),
                "createdAt", o.created, "updatedAt", o.updated);
    }

    /** status: "all", "my", "all_video" (also "avideo") or "my_video" (also "mvideo"), or their index 0..3. */
    private Object orders(Req r) {
        String status = r.s("status");
        String[] keys = {"all", "my", "all_video", "my_video"};
        // Example: "2" becomes "all_video", so mine is false and video true; "avideo" maps to the
        // same. An unknown value such as "x" acts like "all" but is echoed back as "x".
        status = status.equals("avideo") ? "all_video" : status.equals("mvideo") ? "my_video" : status;
        if (status.matches("[0-3]")) {
            status = keys[Integer.parseInt(status)];
        }
        boolean mine = status.startsWith("my"), video = status.endsWith("video");
        // Plain "all" needs no sign-in; when mine is false the filter never reads r.user, since
        // the || stops first.
        if (mine || video) {
            r.need();
        }
        // Listing everyone's video submissions also calls r.needRole(2).
        if (status.equals("all_video")) {
            r.needRole(2);
        }
        List<Order> list = st.orders.values().stream().filter(o -> o.isVideo == video && (!mine || o.userId == r.user.id))
                .collect(Collectors.toList());
        // Newest created first, then paged from offset (negative read as 0) in Store.PAGE steps;
        // total counts before paging.
        list.sort(Comparator.comparing((Order o) -> o.created).reversed());
        return ok(null, "status", status, "total", list.size(),
                "items", Store.page(list, Math.max(0, r.i("offset")), Store.PAGE).stream().map(this::orderJson).collect(Collectors.toList()));
    }

    private Object addOrder(Req r) {
        User u = r.need();
        String name = r.s("name").trim(), link = r.s("link").trim();
        // Name needs at least 2 characters after trim; a link may be empty but otherwise must
        // start with "http".
        if (name.length() < 2) {
            return fail("Укажите название");
        }
        if (!link.isEmpty() && !link.startsWith("http")) {
            return fail("Ссылка должна начинаться с http");
        }
        // Refused when a release of the catalogue has the name as its name or ename, ignoring
        // case, or when a plain order with that name already exists.
        for (Release rel : st.releases.values()) {
            if (rel.name.equalsIgnoreCase(name) || rel.ename.equalsIgnoreCase(name)) {
                return fail("Этот релиз уже есть в каталоге");
            }
        }
        if (st.orders.values().stream().anyMatch(o -> !o.isVideo && o.name.equalsIgnoreCase(name))) {
            return fail("Такой заказ уже есть");
        }
        Order o = new Order();
        o.id = st.nextId();
        o.userId = u.id;
        o.name = name;
        o.link = link;
        o.video = r.s("video");
        o.created = Store.now();
        o.updated = o.created;
        st.orders.put(o.id, o);
        // data holds the order's JSON as a serialized string inside the reply, not as a nested
        // object.
        return ok("Заказ добавлен", "data", AppServer.GSON.toJson(orderJson(o)));
    }

    private Object addVideo(Req r) {
        User u = r.need();
        Release rel = st.release(r.i("release_id"));
        String url = r.s("url").trim();
        if (!st.translators.containsKey(r.i("translator_id"))) {
            return fail("Выберите переводчика");
        }
        // Only releases of type 1 need an episode: a number or a range such as "5" or "3-4"; other
        // types are stored as episode "1".
        if (rel.type == 1 && !r.s("episode").trim().matches("\\d+(-\\d+)?")) {
            return fail("Укажите номер серии");
        }
        // Only a prefix check: any text starting with "http" passes.
        if (!url.startsWith("http")) {
            return fail("Укажите ссылку на видео");
        }
        Order o = new Order();
        o.id = st.nextId();
        o.userId = u.id;
        o.isVideo = true;
        o.releaseId = rel.id;
        o.translatorId = r.i("translator_id");
        o.episode = rel.type == 1 ? r.s("episode").trim() : "1";
        o.spashl = r.b("spashl");
        o.url = url;
        o.note = r.s("note");
        o.comment = r.s("comment");
        o.created = Store.now();
        o.updated = o.created;
        st.orders.put(o.id, o);
        return ok("Видео отправлено на проверку");
    }

    private Object translators(Req r) {
        String q = r.s("query").trim().toLowerCase(Locale.ROOT);
        // The query must have at least 3 characters after trim; matching is a case-insensitive
        // substring search over translator titles.
        if (q.length() < 3) {
            return fail("Введите не менее 3 символов", "translators", new ArrayList<>());
        }
        return ok(null, "translators", st.translators.values().stream().filter(t -> t.title.toLowerCase(Locale.ROOT).contains(q))
                .map(t -> obj("id", t.id, "title", t.title)).collect(Collectors.toList()));
    }

    private static long parse(String date) {
        try {
            // A new formatter on each call; the pattern must match deletedAt exactly up to the
            // seconds.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            // A bad date becomes 0, the epoch, which restore reads as long expired.
            return 0;
        }
    }
}
