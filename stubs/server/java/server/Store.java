// The replacement server's in-memory state (catalogue, users, sessions and everything they write), seeded
// from the JSON data file, and the JSON views of its entities in the field names of the app's model classes.
package server;

import static server.AppServer.obj;

import com.google.gson.annotations.SerializedName;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class Store {
    static final int PAGE = 20;
    static final long DAY = 24L * 3600 * 1000;
    static final String[] CAST_GROUPS = {"main", "support", "host", "member", "guest"};
    static final String[] CREW_GROUPS = {"director", "screenwriter", "producer", "composer"};
    static final Map<String, String> GROUP_TITLES = new HashMap<>();

    static {
        String[] titles = {"Главные роли", "Второстепенные роли", "Ведущие", "Участники", "Приглашённые звёзды",
                "Режиссёр", "Сценарист", "Продюсер", "Композитор"};
        for (int i = 0; i < 9; i++) {
            GROUP_TITLES.put(i < 5 ? CAST_GROUPS[i] : CREW_GROUPS[i - 5], titles[i]);
        }
    }

    private final SecureRandom random = new SecureRandom();
    /** The server's own base URL (images, player pages), set when it starts. */
    String base = "http://127.0.0.1/";

    Settings settings;
    List<String> genres;
    List<String> tags;
    List<String> countries;
    List<Map<String, Object>> home;
    final Map<Integer, Translator> translators = new LinkedHashMap<>();
    final Map<Integer, Person> persons = new LinkedHashMap<>();
    final Map<Integer, Release> releases = new LinkedHashMap<>();
    final Map<Integer, Season> seasons = new HashMap<>();
    final Map<String, Episode> episodes = new HashMap<>();
    final Map<Integer, Tr> trs = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Review> reviews = new LinkedHashMap<>();
    final Map<Integer, CList> lists = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<Integer, Note> notes = new LinkedHashMap<>();
    /** Votes on "similar" pairs: "releaseId:similarId" -> user id -> 1 agree, 2 disagree. */
    final Map<String, Map<Integer, Integer>> similarVotes = new HashMap<>();
    /** Complaints (comments, reviews, users, releases), previews sent for moderation, recovery mails sent. */
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> previews = new ArrayList<>();
    final List<Map<String, Object>> mails = new ArrayList<>();
    /** Uploaded images by path under img/. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** The Google accounts that codes given out by Google's page stand for (id, e-mail, name), until used. */
    final Map<String, String[]> googleCodes = new HashMap<>();
    /** The accounts of the Rezka site: login -> password. */
    Map<String, String> rezka;
    private int nextId = 10000;

    // ---- the seed file's shapes (and the runtime state hung on them) ----

    static final class Seed {
        Settings settings;
        List<String> genres, tags, countries;
        List<Map<String, Object>> home;
        List<Translator> translators;
        List<Person> persons;
        List<Release> releases;
        List<User> users;
        List<Comment> comments;
        List<Review> reviews;
        List<CList> lists;
        List<Order> orders;
        List<Room> rooms;
        List<Note> notifications;
        Map<String, String> rezka;
    }

    static final class Settings {
        Map<String, String> prt;
        Map<String, Object> pv;
        Map<String, String> announcement;
        Map<String, Object> update;
        String rules, streamPattern;
        List<String> streamPatternKeys;
    }

    static final class Translator {
        /** pwb 1: the source's links are captured from its player page in the app's WebView. */
        int id, type, sId, pwb;
        String title, source;
        List<Integer> q = new ArrayList<>();
        /** The names of the audio tracks of a player with several (the first plays by default). */
        List<String> audio = new ArrayList<>();
    }

    static final class Person {
        int id;
        String name, ename;
    }

    static final class Release {
        int id, year, type, status, restrict, time, aired, planned, views, added, updated, screens;
        String name, ename, country, description;
        List<String> genres = new ArrayList<>(), tags = new ArrayList<>();
        List<Integer> tr = new ArrayList<>(), similar = new ArrayList<>(), connections = new ArrayList<>();
        List<Integer> votes = new ArrayList<>();
        List<List<Object>> cast = new ArrayList<>(), crew = new ArrayList<>();
        transient String addedAt, updatedAt;
        transient long updatedMs;
        transient List<Season> seasonList = new ArrayList<>();
        transient List<Episode> schedule = new ArrayList<>();
    }

    static final class Season {
        int id, number;
        String title;
        Release release;
        List<Episode> eps = new ArrayList<>();
    }

    static final class Episode {
        String id;
        int number;
        String title, date;
        Release release;
        Season season;
        List<Tr> trs = new ArrayList<>();
    }

    static final class Tr {
        int id, views;
        Translator t;
        Episode ep;
        String updatedAt;
    }

    static final class User {
        int id, role;
        String login, email, password, avatar, vk, google;
        boolean hidebl, hideadult, online;
        Integer deleted;
        List<Integer> favorites = new ArrayList<>(), blocked = new ArrayList<>();
        Map<String, Integer> watch = new LinkedHashMap<>(), ratings = new HashMap<>();
        List<List<Object>> history = new ArrayList<>();
        transient String deletedAt, deviceId;
        transient long punishedUntil;
        transient String punishReason;
        transient LinkedHashMap<Integer, Map<String, Object>> hist = new LinkedHashMap<>();
        transient Map<String, long[]> progress = new HashMap<>();
        transient Set<String> viewed = new HashSet<>();
        /** The settings screen's switches the user sent (profile/settings). */
        transient Map<String, Boolean> settings = new HashMap<>();
    }

    static final class Comment {
        int id, userId, releaseId, episodeId, reviewId, parentId, spoiler, ago;
        String text;
        transient int deleted;
        transient long created;
        transient String date;
    }

    static final class Review {
        int id, userId, releaseId, rating, type, ago;
        String text;
        boolean comments;
        Map<String, Integer> votes = new HashMap<>();
        transient boolean deleted;
        transient String date;
    }

    static final class CList {
        int id, userId, ago;
        String title, stitle, ttitle, image;
        @SerializedName("private")
        boolean isPrivate;
        List<Integer> releases = new ArrayList<>();
        transient String created, updated;
    }

    static final class Order {
        int id, userId, status, ago, releaseId, translatorId;
        String name, link, video, episode, url, note, comment;
        boolean spashl, isVideo;
        transient String created, updated;
    }

    static final class Room {
        int id, ownerId, releaseId, password, ago;
        boolean isPrivate, premium;
        transient String episode, translation, episodeTitle, translationTitle;
        transient int progress;
        transient List<Map<String, Object>> chat = new ArrayList<>();
        transient Set<String> banned = new HashSet<>(), muted = new HashSet<>();
    }

    static final class Note {
        int id, userId, releaseId, episodeId, commentParentId, authorId, viewed, ago;
        String type, title, subtitle, commentText;
        transient String date;
    }

    // ---- loading ----

    static Store load(String resource) {
        Seed seed;
        try (Reader in = new InputStreamReader(AppServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            seed = AppServer.GSON.fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the seed " + resource, e);
        }
        Store st = new Store();
        long now = System.currentTimeMillis();
        st.settings = seed.settings;
        st.genres = seed.genres;
        st.tags = seed.tags;
        st.countries = seed.countries;
        st.home = seed.home;
        st.rezka = seed.rezka;
        seed.translators.forEach(t -> st.translators.put(t.id, t));
        seed.persons.forEach(p -> st.persons.put(p.id, p));
        for (Release r : seed.releases) {
            st.releases.put(r.id, r);
            st.expand(r, now);
        }
        for (User u : seed.users) {
            st.users.put(u.id, u);
            if (u.deleted != null) {
                u.deletedAt = date(now - u.deleted * DAY);
            }
            for (List<Object> h : u.history) {
                int releaseId = num(h.get(0));
                st.hist(u, releaseId, (String) h.get(1), (String) h.get(2), now - num(h.get(3)) * DAY);
            }
        }
        for (Comment c : seed.comments) {
            c.created = now - c.ago * 3600_000L;
            c.date = date(c.created);
            st.comments.put(c.id, c);
        }
        for (Review r : seed.reviews) {
            r.date = date(now - r.ago * DAY);
            st.reviews.put(r.id, r);
        }
        for (CList l : seed.lists) {
            l.created = date(now - l.ago * DAY);
            l.updated = l.created;
            st.lists.put(l.id, l);
        }
        for (Order o : seed.orders) {
            o.created = date(now - o.ago * DAY);
            o.updated = o.created;
            st.orders.put(o.id, o);
        }
        for (Room r : seed.rooms) {
            st.rooms.put(r.id, r);
        }
        for (Note n : seed.notifications) {
            n.date = date(now - n.ago * DAY);
            st.notes.put(n.id, n);
        }
        return st;
    }

    /** Builds the seasons, the aired episodes with their translations, and the schedule of a release. */
    private void expand(Release r, long now) {
        r.addedAt = date(now - r.added * DAY);
        r.updatedMs = now - Math.min(r.updated, r.added) * DAY;
        r.updatedAt = date(r.updatedMs);
        int seasonCount = r.type == 1 && r.planned > 20 ? 2 : 1;
        int perSeason = (r.planned + seasonCount - 1) / seasonCount;
        int index = 0;
        for (int s = 1; s <= seasonCount; s++) {
            Season season = new Season();
            season.id = r.id * 100 + s;
            season.number = s;
            season.title = r.type == 2 ? "Фильм" : "Сезон " + s;
            season.release = r;
            for (int n = 1; n <= perSeason && index < r.planned; n++) {
                index++;
                Episode ep = new Episode();
                ep.id = String.valueOf(r.id * 1000 + index);
                ep.number = n;
                ep.title = r.type == 2 ? "Фильм" : n + " серия";
                ep.release = r;
                ep.season = season;
                ep.date = date(r.updatedMs + (index - r.aired) * 7 * DAY);
                if (index > r.aired) {
                    r.schedule.add(ep);
                    continue;
                }
                for (int k = 0; k < r.tr.size(); k++) {
                    Translator t = translators.get(r.tr.get(k));
                    // voice-overs come a week later: on an ongoing release the last aired episode has none yet
                    if (t.type == 2 && r.status == 1 && index == r.aired && r.aired > 1) {
                        continue;
                    }
                    Tr tr = new Tr();
                    tr.id = (r.id * 1000 + index) * 10 + t.id;
                    tr.t = t;
                    tr.ep = ep;
                    tr.views = r.views / (k + 1) / Math.max(1, r.aired) + index;
                    tr.updatedAt = ep.date;
                    ep.trs.add(tr);
                    trs.put(tr.id, tr);
                    if (r.type == 2) {
                        // a film lists its translations as its rows: each row's id (the translation's) finds the film too
                        episodes.put(String.valueOf(tr.id), ep);
                    }
                }
                season.eps.add(ep);
                episodes.put(ep.id, ep);
            }
            if (!season.eps.isEmpty()) {
                r.seasonList.add(season);
                seasons.put(season.id, season);
            }
        }
    }

    // ---- ids, dates, sessions ----

    int nextId() {
        return ++nextId;
    }

    static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o));
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    static String now() {
        return date(System.currentTimeMillis());
    }

    String abs(String path) {
        return base + path;
    }

    String randomText(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    int randomInt(int bound) {
        return random.nextInt(bound);
    }

    String newToken(User u) {
        String token = randomText(40, "0123456789abcdef");
        tokens.put(token, u.id);
        return token;
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        User u = id == null ? null : users.get(id);
        return u == null || u.deletedAt != null ? null : u;
    }

    User userByLogin(String login) {
        for (User u : users.values()) {
            if (u.login.equalsIgnoreCase(login.trim()) || (u.email != null && u.email.equalsIgnoreCase(login.trim()))) {
                return u;
            }
        }
        return null;
    }

    User newUser(String login, String email, String password) {
        User u = new User();
        u.id = nextId();
        u.login = login;
        u.email = email;
        u.password = password;
        u.role = 1;
        u.online = true;
        users.put(u.id, u);
        return u;
    }

    void revokeTokens(User u) {
        tokens.values().removeIf(id -> id == u.id);
    }

    /** Puts the release at the top of the user's history. */
    void hist(User u, int releaseId, String episodeTitle, String translationTitle, long when) {
        u.hist.remove(releaseId);
        LinkedHashMap<Integer, Map<String, Object>> rest = new LinkedHashMap<>(u.hist);
        u.hist.clear();
        u.hist.put(releaseId, obj("episodeTitle", episodeTitle, "translationTitle", translationTitle, "updatedAt", date(when)));
        u.hist.putAll(rest);
    }

    /** A notification to the author of the comment a reply answers. */
    void notifyReply(Comment parent, Comment reply, User from) {
        if (parent.userId == from.id) {
            return;
        }
        Note n = new Note();
        n.id = nextId();
        n.userId = parent.userId;
        n.type = "comment";
        n.releaseId = reply.releaseId;
        n.episodeId = reply.episodeId;
        n.commentParentId = parent.id;
        n.authorId = from.id;
        n.title = from.login + " ответил на ваш комментарий";
        n.commentText = reply.text;
        n.date = now();
        notes.put(n.id, n);
    }

    // ---- lookups ----

    Release release(int id) {
        Release r = releases.get(id);
        if (r == null) {
            throw new AppServer.Fail(AppServer.fail("Релиз не найден"));
        }
        return r;
    }

    /** The releases a user may see: those rated 18+ are hidden from users who turned "hideadult" on. */
    List<Release> visible(User u) {
        return releases.values().stream().filter(r -> u == null || !u.hideadult || r.restrict < 18)
                .collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> all, int offset, int size) {
        int from = Math.max(0, Math.min(offset, all.size()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Sorts releases: 0 updated, 1 added, 2 rating, 3 popularity, 4 name (the catalogue's sort order). */
    void sort(List<Release> list, int sorting) {
        Comparator<Release> c;
        switch (sorting) {
            case 1: c = Comparator.comparingInt((Release r) -> r.added); break;
            case 2: c = Comparator.comparingDouble((Release r) -> -average(r)); break;
            case 3: c = Comparator.comparingInt((Release r) -> -r.views); break;
            case 4: c = Comparator.comparing((Release r) -> r.name); break;
            default: c = Comparator.comparingLong((Release r) -> -r.updatedMs);
        }
        list.sort(c.thenComparingInt(r -> r.id));
    }

    // ---- ratings and counts ----

    int[] voteCounts(Release r) {
        int[] counts = new int[5];
        for (int i = 0; i < 5 && i < r.votes.size(); i++) {
            counts[i] = r.votes.get(i);
        }
        for (User u : users.values()) {
            Integer stars = u.ratings.get(String.valueOf(r.id));
            if (stars != null && stars >= 1 && stars <= 5) {
                counts[stars - 1]++;
            }
        }
        return counts;
    }

    double average(Release r) {
        int[] c = voteCounts(r);
        int n = 0, sum = 0;
        for (int i = 0; i < 5; i++) {
            n += c[i];
            sum += c[i] * (i + 1);
        }
        return n == 0 ? 0 : Math.round(sum * 10.0 / n) / 10.0;
    }

    /** The users other than the viewer (the app counts the viewer's own list in) with the release in any watch list. */
    int bookmarksCount(Release r, User viewer) {
        return (int) users.values().stream().filter(u -> u != viewer && u.watch.getOrDefault(String.valueOf(r.id), 0) > 0).count();
    }

    int watchCount(Release r, int status, User viewer) {
        return (int) users.values().stream().filter(u -> u != viewer && Integer.valueOf(status).equals(u.watch.get(String.valueOf(r.id)))).count();
    }

    /** Whether the comment is in the thread of the release (its own), or of its episode or review (ids above 0). */
    static boolean inThread(Comment c, int releaseId, int episodeId, int reviewId) {
        return reviewId > 0 ? c.reviewId == reviewId
                : episodeId > 0 ? c.episodeId == episodeId : c.releaseId == releaseId && c.episodeId == 0 && c.reviewId == 0;
    }

    /** The thread's comments with their replies, the deleted kept as the list shows them: every count the app shows or adds to. */
    long commentsCount(int releaseId, int episodeId, int reviewId) {
        return comments.values().stream().filter(c -> inThread(c, releaseId, episodeId, reviewId)).count();
    }

    /** Sum of the users' similar votes on the pair: +1 per agreement, -1 per disagreement. */
    int similarScore(int releaseId, int similarId) {
        Map<Integer, Integer> votes = similarVotes.get(releaseId + ":" + similarId);
        int score = 0;
        if (votes != null) {
            for (int v : votes.values()) {
                score += v == 1 ? 1 : -1;
            }
        }
        return score;
    }

    /** 0 auto translation (none listed), 1 subtitles, 2 voice-over, 3 both; -1 nothing to show (announced). */
    int translationKinds(Release r) {
        int kinds = 0;
        for (int id : r.tr) {
            kinds |= translators.get(id).type;
        }
        return r.status == 3 ? -1 : kinds;
    }

    // ---- JSON views (field names of the app's model classes) ----

    Map<String, Object> releaseJson(Release r, User u) {
        return obj("id", r.id, "name", r.name, "ename", r.ename, "poster", abs("img/poster/" + r.id + ".jpg"),
                "production", r.country, "genre", String.join(", ", r.genres), "category", r.type == 2 ? "df" : "ds",
                "updatedAt", r.updatedAt, "updatedMsg", r.type == 1 && r.aired > 0 ? r.aired + " серия" : null,
                "year", r.year, "status", r.status, "restrict", r.restrict, "translateCompleted", translationKinds(r),
                "watchList", u == null ? 0 : u.watch.getOrDefault(String.valueOf(r.id), 0),
                "isFavorite", u != null && u.favorites.contains(r.id) ? 1 : 0,
                "episodes", r.type == 1 ? r.planned : null, "time", r.time);
    }

    List<Object> releasesJson(List<Release> list, User u) {
        return list.stream().map(r -> releaseJson(r, u)).collect(Collectors.toList());
    }

    /** The author of a comment or review; color is the name's colour code the rows read (its role: 4 admin, 2 moderator). */
    Map<String, Object> userBrief(Map<String, Object> into, User author) {
        into.put("userId", author.id);
        into.put("userName", author.login);
        into.put("userTag", author.role >= 4 ? "Администратор" : author.role >= 2 ? "Модератор" : null);
        into.put("color", author.role >= 4 ? 4 : author.role >= 2 ? 2 : 0);
        into.put("avatar", avatar(author));
        return into;
    }

    String avatar(User u) {
        return u.avatar != null ? u.avatar : abs("img/avatar/default.jpg");
    }

    Map<String, Object> personJson(Person p, String group, String roleName) {
        boolean cast = java.util.Arrays.asList(CAST_GROUPS).contains(group);
        return obj("id", p.id, "name", p.name, "ename", p.ename, "roleName", cast ? roleName : GROUP_TITLES.get(group),
                "roleEname", cast ? null : group, "roleType", cast ? GROUP_TITLES.get(group) : null, "photo", abs("img/person/" + p.id + ".jpg"));
    }

    /** One page (offset, size) of the cast or the crew of a release, in the groups of the Cast/Crew models. */
    Map<String, Object> staffJson(Release r, String type, int offset, int size) {
        boolean cast = type.equals("cast");
        String[] groups = cast ? CAST_GROUPS : CREW_GROUPS;
        List<List<Object>> all = new ArrayList<>();
        for (String g : groups) {
            for (List<Object> entry : cast ? r.cast : r.crew) {
                if (g.equals(entry.get(1))) {
                    all.add(entry);
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (String g : groups) {
            out.put(g, new ArrayList<>());
        }
        for (List<Object> entry : page(all, offset, size)) {
            Person p = persons.get(num(entry.get(0)));
            @SuppressWarnings("unchecked")
            List<Object> group = (List<Object>) out.get((String) entry.get(1));
            group.add(personJson(p, (String) entry.get(1), entry.size() > 2 ? (String) entry.get(2) : null));
        }
        // A role group the release has none of is left out (the app tells a variety show's host/member cast by it).
        out.values().removeIf(v -> ((List<?>) v).isEmpty());
        out.put("total", all.size());
        return out;
    }

    Map<String, Object> ratingJson(Release r, User u) {
        int[] c = voteCounts(r);
        Integer voted = u == null ? null : u.ratings.get(String.valueOf(r.id));
        return obj("rating", average(r), "voteCount", c[0] + c[1] + c[2] + c[3] + c[4], "voteOneCount", c[0],
                "voteTwoCount", c[1], "voteThreeCount", c[2], "voteFourCount", c[3], "voteFiveCount", c[4],
                "voted", voted == null ? 0 : voted);
    }

    Map<String, Object> listJson(CList l) {
        String image = l.image != null && !l.image.isEmpty() ? l.image
                : l.releases.isEmpty() ? abs("img/list/" + l.id + ".jpg") : abs("img/poster/" + l.releases.get(0) + ".jpg");
        return obj("id", String.valueOf(l.id), "title", l.title, "stitle", l.stitle,
                // ttitle heads the list's own screen: the list's title unless it has one of its own.
                "ttitle", l.ttitle != null && !l.ttitle.isEmpty() ? l.ttitle : l.title,
                "image", image);
    }

    // ---- what tests read back (release details) ----

    /** The user's rating of the release, or null. */
    public synchronized Integer userRating(String login, int releaseId) {
        return userByLogin(login).ratings.get(String.valueOf(releaseId));
    }

    /** The user's watch-list status of the release, or null. */
    public synchronized Integer watchStatus(String login, int releaseId) {
        return userByLogin(login).watch.get(String.valueOf(releaseId));
    }

    /** The text of the last complaint about a release, or null. */
    public synchronized String lastReport() {
        for (int i = reports.size() - 1; i >= 0; i--) {
            if ("release".equals(reports.get(i).get("kind"))) {
                return (String) reports.get(i).get("text");
            }
        }
        return null;
    }

    // ---- what tests read back (lists, history, notifications, similar releases) ----

    /** The ids of the user's favourite releases. */
    public synchronized List<Integer> favorites(String login) {
        return new ArrayList<>(userByLogin(login).favorites);
    }

    /** The ids of the releases in the user's history, latest first. */
    public synchronized List<Integer> history(String login) {
        return new ArrayList<>(userByLogin(login).hist.keySet());
    }

    /** The ids of the releases in the user's custom list of that title, or null without such a list. */
    public synchronized List<Integer> listReleases(String login, String title) {
        int userId = userByLogin(login).id;
        return lists.values().stream().filter(l -> l.userId == userId && l.title.equals(title)).findFirst()
                .map(l -> (List<Integer>) new ArrayList<>(l.releases)).orElse(null);
    }

    /** The titles of the user's notifications, and whether each is viewed ("title:1"). */
    public synchronized List<String> notifications(String login) {
        int userId = userByLogin(login).id;
        return notes.values().stream().filter(n -> n.userId == userId).map(n -> n.title + ":" + n.viewed).collect(Collectors.toList());
    }

    /** The ids of the releases linked as similar to this one. */
    public synchronized List<Integer> similar(int releaseId) {
        return new ArrayList<>(releases.get(releaseId).similar);
    }

    // ---- what tests read back (reports of comments, reviews and users) ----

    /** The complaints of a kind ("comment", "review", "user", "punishment"), oldest first, as sent. */
    public synchronized List<Map<String, Object>> reports(String kind) {
        return reports.stream().filter(r -> kind.equals(r.get("kind"))).map(LinkedHashMap::new).collect(Collectors.toList());
    }
}
