// The replacement server's start-up, catalogue and playback endpoints: account state, filter values,
// remote settings and rules, v.txt and the remote config; the home feed, catalogue, lists and search;
// one release with its details, staff, seasons, episodes, translations and statistics; ratings,
// similar and connected releases; viewing progress and history; a person's releases.
package server;

import static server.AppServer.fail;
import static server.AppServer.obj;
import static server.AppServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import server.AppServer.Reply;
import server.AppServer.Req;
import server.AppServer.Route;
import server.Store.Episode;
import server.Store.Release;
import server.Store.Season;
import server.Store.Tr;
import server.Store.User;

final class CatalogRoutes {
    private final AppServer server;
    private final Store st;

    CatalogRoutes(AppServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register(Map<String, Route> m) {
        m.put("main/account", this::account);
        m.put("main/filters", r -> filtersStale(r) ? obj("filters", filterValues()) : ok(null));
        m.put("main/params", r -> r.s("th").equals(String.valueOf(st.settings.pv.get("th"))) ? ok(null) : obj("pv", st.settings.pv));
        m.put("main/settings", r -> obj("prt", settings()));
        m.put("main/rules", r -> st.settings.rules);
        // a file that is there only once the API has moved: the app takes any success for "moved"
        m.put("v.txt", r -> server.moved ? "true" : new Reply(404, "text/plain; charset=utf-8", "Not found"));
        m.put("apk/*", this::apk);
        // the remote config (raw.githubusercontent.com, read when the account request fails and v.txt is not there):
        // the app reads one part of it (the first of filters, prt, pv, announcement, once for each key): the settings
        m.put("sample-owner/android/main/config.json", r -> obj("prt", settings()));
        m.put("home", this::home);
        m.put("home/page", r -> releasePage(homeReleases(spec(r.s("category")), r.user), r));
        m.put("releases/catalog", this::catalog);
        m.put("releases/list", this::list);
        m.put("releases/search", this::search);
        m.put("watchlist", this::watchList);
        m.put("release", r -> ok(null, "item", st.releaseJson(st.release(r.i("release_id")), r.user),
                "info", info(st.release(r.i("release_id")), r.user)));
        m.put("release/info", r -> ok(null, "infoResult", info(st.release(r.i("release_id")), r.user)));
        m.put("release/seasons", this::seasons);
        m.put("release/staff", r -> ok(null, "staff", obj(r.s("type").equals("crew") ? "crew" : "cast",
                st.staffJson(st.release(r.i("release_id")), r.s("type"), Math.max(0, r.i("offset")), Store.PAGE))));
        m.put("release/stats", this::stats);
        m.put("release/rate", this::rate);
        m.put("release/connections", this::connections);
        m.put("similar/add", this::addSimilar);
        m.put("similar/vote", this::voteSimilar);
        m.put("season/episodes", this::episodes);
        m.put("episode/translations", this::translations);
        m.put("episode/progress", this::progress);
        m.put("episode/unviewed", this::unviewed);
        m.put("episode/preview", this::preview);
        m.put("history", this::history);
        m.put("history/delete", r -> r.user != null && r.user.hist.remove(r.i("release_id")) != null ? "true" : "false");
        m.put("history/play", this::play);
        m.put("person", this::person);
        m.put("person/releases", r -> ok(null, "results", st.releasesJson(Store.page(personReleases(r.i("person_id"), r.s("type"), r.user),
                Math.max(0, r.i("offset")), Store.PAGE), r.user)));
    }

    // ---- start-up ----

    /**
     * An update on offer goes to everyone first; otherwise a signed-in user gets the flags of what the
     * account may do, a guest the current announcement.
     */
    private Object account(Req r) {
        User u = r.user;
        if (st.settings.update != null) {
            return obj("update", st.settings.update);
        }
        if (u != null) {
            Map<String, String> prt = new LinkedHashMap<>();
            prt.put("add_new_order", "true");
            prt.put("add_new_room", "true");
            prt.put("add_video", String.valueOf(u.role >= 1));
            prt.put("orders_my_video", "true");
            prt.put("orders_all_video", String.valueOf(u.role >= 2));
            prt.put("add_release", String.valueOf(u.role >= 2));
            return obj("prt", prt);
        }
        return st.settings.announcement != null ? obj("announcement", st.settings.announcement) : ok(null);
    }

    /** The APK of the version on offer (its name ends the offer's url); others are not found. */
    private Object apk(Req r) {
        Object url = st.settings.update == null ? null : st.settings.update.get("url");
        if (url == null || !String.valueOf(url).endsWith("/" + r.path)) {
            return new AppServer.Reply(404, "text/plain", "Not found");
        }
        // The body is only the text "APK " followed by the requested path, not an installable
        // package, although the content type announces one; the real server's download would
        // return the APK file itself.
        return new AppServer.Reply(200, "application/vnd.android.package-archive", ("APK " + r.path).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private Map<String, String> settings() {
        Map<String, String> prt = new LinkedHashMap<>(st.settings.prt);
        for (String key : st.settings.streamPatternKeys) {
            prt.put(key, st.settings.streamPattern);
        }
        prt.put("ws", server.wsUrl());
        // the video sources a user may hide on the episodes screen: [{"id": sId, "title": source}]
        Map<Integer, Object> sources = new java.util.TreeMap<>();
        st.translators.values().forEach(t -> sources.put(t.sId, obj("id", String.valueOf(t.sId), "title", t.source)));
        prt.put("sources", AppServer.GSON.toJson(sources.values()));
        return prt;
    }

    private Map<String, String> filterValues() {
        Set<Integer> years = new TreeSet<>(Comparator.reverseOrder());
        st.releases.values().forEach(r -> years.add(r.year));
        Map<String, String> f = new LinkedHashMap<>();
        f.put("genres", String.join(",", st.genres));
        f.put("tags", String.join(",", st.tags));
        f.put("years", years.stream().map(String::valueOf).collect(Collectors.joining(",")));
        f.put("countries", String.join(",", st.countries));
        return f;
    }

    private boolean filtersStale(Req r) {
        Map<String, String> f = filterValues();
        for (String key : f.keySet()) {
            if (f.get(key).split(",").length != r.i(key)) {
                return true;
            }
        }
        return false;
    }

    // ---- home feed ----

    private Map<String, Object> spec(String id) {
        for (Map<String, Object> spec : st.home) {
            if (spec.get("id").equals(id)) {
                return spec;
            }
        }
        throw new AppServer.Fail(fail("Категория не найдена", "items", new ArrayList<>(), "totalResults", 0));
    }

    /** The releases of a home category: its filters (category, status, country, genre) in its sort order. */
    private List<Release> homeReleases(Map<String, Object> spec, User u) {
        List<Release> list = st.visible(u).stream().filter(r -> matches(spec, r)).collect(Collectors.toList());
        st.sort(list, spec.containsKey("sort") ? Store.num(spec.get("sort")) : 0);
        return list;
    }

    private static boolean matches(Map<String, Object> spec, Release r) {
        return (!spec.containsKey("category") || Store.num(spec.get("category")) == r.type)
                && (!spec.containsKey("status") || Store.num(spec.get("status")) == r.status)
                && (!spec.containsKey("country") || spec.get("country").equals(r.country))
                && (!spec.containsKey("genre") || r.genres.contains(spec.get("genre")));
    }

    private Object home(Req req) {
        User u = req.user;
        List<Object> categories = new ArrayList<>();
        for (Map<String, Object> spec : st.home) {
            String type = (String) spec.get("type");
            int limit = spec.containsKey("limit") ? Store.num(spec.get("limit")) : Store.PAGE;
            Map<String, Object> c = obj("id", spec.get("id"), "title", spec.get("title"), "type", type,
                    "orientation", spec.containsKey("orientation") ? spec.get("orientation") : "h", "more", false, "total", 0);
            List<Object> items = new ArrayList<>();
            if (type.equals("episodes")) {
                List<Release> recent = st.visible(u).stream().filter(r -> r.aired > 0 && !r.tr.isEmpty()).collect(Collectors.toList());
                st.sort(recent, 0);
                for (Release r : Store.page(recent, 0, limit)) {
                    Episode last = lastEpisode(r);
                    Tr tr = last.trs.isEmpty() ? null : last.trs.get(last.trs.size() - 1);
                    items.add(obj("releaseID", r.id, "translationType", tr == null ? 0 : tr.t.type, "name", r.name,
                            "episode", last.title, "preview", st.abs("img/episode/" + last.id + ".jpg"),
                            "translationTitle", tr == null ? null : tr.t.title));
                }
            } else if (type.equals("releases_horizontal") || type.equals("releases")) {
                List<Release> list = homeReleases(spec, u);
                boolean row = type.equals("releases_horizontal") || "h".equals(c.get("orientation"));
                for (Release r : Store.page(list, 0, row ? limit : Store.PAGE)) {
                    // A poster row's items are whole releases too: the app keeps them for the category's list screen.
                    Map<String, Object> item = st.releaseJson(r, u);
                    if (!type.equals("releases")) {
                        item.putAll(obj("title", r.name, "stitle", r.year + ", " + (r.genres.isEmpty() ? "" : r.genres.get(0)),
                                "image", st.abs("img/poster/" + r.id + ".jpg")));
                    }
                    items.add(item);
                }
                c.put("more", row && list.size() > limit);
                c.put("total", list.size());
            } else if (type.equals("tabs")) {
                List<Object> tabs = new ArrayList<>();
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> tabSpecs = (List<Map<String, Object>>) spec.get("tabs");
                for (Map<String, Object> tabSpec : tabSpecs) {
                    Map<String, Object> merged = new HashMap<>(spec);
                    merged.putAll(tabSpec);
                    tabs.add(obj("id", Store.num(tabSpec.get("id")), "title", tabSpec.get("title"),
                            "items", st.releasesJson(Store.page(homeReleases(merged, u), 0, limit), u)));
                }
                c.put("tabs", tabs);
            } else if (type.equals("rooms")) {
                items.addAll(Store.page(server.hub.roomsJson(server.hub.openRooms()), 0, limit));
            } else if (type.equals("custom_lists")) {
                st.lists.values().stream().filter(l -> !l.isPrivate && !l.releases.isEmpty()).limit(limit)
                        .forEach(l -> items.add(st.listJson(l)));
            }
            if (!type.equals("tabs") && items.isEmpty()) {
                continue;
            }
            c.put("items", items);
            if ((Integer) c.get("total") == 0) {
                c.put("total", items.size());
            }
            categories.add(c);
        }
        return ok(null, "categories", categories);
    }

    private static Episode lastEpisode(Release r) {
        Season s = r.seasonList.get(r.seasonList.size() - 1);
        return s.eps.get(s.eps.size() - 1);
    }

    // ---- lists of releases ----

    private Map<String, Object> releasePage(List<Release> all, Req r) {
        return ok(null, "totalResults", all.size(), "items", st.releasesJson(Store.page(all, Math.max(0, r.i("offset")), Store.PAGE), r.user));
    }

    private static List<String> csv(String s) {
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private Object catalog(Req r) {
        User u = r.user;
        String fromYear = r.s("from_year"), toYear = r.s("to_year"), country = r.s("country");
        int category = r.i("category"), status = r.i("status"), tstatus = r.i("tstatus");
        List<String> genres = csv(r.s("genres")), tags = csv(r.s("tags"));
        boolean excludeWatched = !r.s("exclude_wl").isEmpty() && u != null;
        List<Release> list = st.visible(u).stream().filter(x ->
                (!fromYear.matches("\\d+") || x.year >= Integer.parseInt(fromYear))
                        && (!toYear.matches("\\d+") || x.year <= Integer.parseInt(toYear))
                        && (country.isEmpty() || x.country.equals(country))
                        && (category == 0 || x.type == category)
                        && (status == 0 || x.status == status)
                        && (tstatus == 0 || (tstatus == 2) == (x.status == 2))
                        && x.genres.containsAll(genres) && x.tags.containsAll(tags)
                        && (!excludeWatched || (!u.watch.containsKey(String.valueOf(x.id)) && !u.favorites.contains(x.id))))
                .collect(Collectors.toList());
        st.sort(list, r.i("sorting"));
        return releasePage(list, r);
    }

    /** key: category_<home id>, collection_<list id>, or <param>_<value> (genre, tag, year, country, status, person). */
    private Object list(Req r) {
        String key = r.s("key");
        int cut = key.indexOf('_');
        String param = cut < 0 ? key : key.substring(0, cut), value = cut < 0 ? "" : key.substring(cut + 1);
        User u = r.user;
        List<Release> list;
        switch (param) {
            case "category":
                list = homeReleases(spec(value), u);
                break;
            case "collection": {
                Store.CList l = st.lists.get(parseInt(value));
                if (l == null || (l.isPrivate && (u == null || u.id != l.userId))) {
                    return fail("Список не найден", "items", new ArrayList<>(), "totalResults", 0);
                }
                list = l.releases.stream().map(st.releases::get).filter(x -> x != null).collect(Collectors.toList());
                break;
            }
            case "person":
                list = personReleases(parseInt(value), "", u);
                break;
            default:
                list = st.visible(u).stream().filter(x -> param.equals("genre") ? x.genres.contains(value.toLowerCase(Locale.ROOT))
                        : param.equals("tag") ? x.tags.contains(value)
                        : param.equals("year") ? String.valueOf(x.year).equals(value)
                        : param.equals("country") ? x.country.equals(value)
                        : param.equals("status") && String.valueOf(x.status).equals(value)).collect(Collectors.toList());
                st.sort(list, 0);
        }
        return releasePage(list, r);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Object search(Req r) {
        String q = r.s("query").trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            return fail("Введите запрос", "items", new ArrayList<>(), "totalResults", 0);
        }
        List<Release> list = st.visible(r.user).stream().filter(x -> x.name.toLowerCase(Locale.ROOT).contains(q)
                || x.ename.toLowerCase(Locale.ROOT).contains(q) || String.valueOf(x.id).equals(q)).collect(Collectors.toList());
        list.sort(Comparator.comparingInt((Release x) -> x.name.toLowerCase(Locale.ROOT).startsWith(q) ? 0 : 1)
                .thenComparingInt(x -> -x.views));
        return releasePage(list, r);
    }

    /** list_id 6: favourites; 1..5: the watch list of that status (latest first). */
    private Object watchList(Req r) {
        if (r.user == null) {
            return fail("Закладки доступны только авторизованным пользователям", "items", new ArrayList<>(), "totalResults", 0);
        }
        int listId = r.i("list_id");
        List<Integer> ids = new ArrayList<>();
        if (listId == 6) {
            ids.addAll(r.user.favorites);
        } else {
            r.user.watch.forEach((id, status) -> {
                if (status == listId) {
                    ids.add(Integer.parseInt(id));
                }
            });
        }
        java.util.Collections.reverse(ids);
        return releasePage(ids.stream().map(st.releases::get).filter(x -> x != null).collect(Collectors.toList()), r);
    }

    // ---- one release ----

    private Map<String, Object> info(Release r, User u) {
        Map<String, Object> info = obj("bookmarksCount", st.bookmarksCount(r, u),
                "commentsCount", st.commentsCount(r.id, 0, 0),
                "reviewID", st.reviews.values().stream().filter(x -> u != null && x.userId == u.id && x.releaseId == r.id && !x.deleted).mapToInt(x -> x.id).findFirst().orElse(0),
                "reviewsCount", st.reviews.values().stream().filter(x -> x.releaseId == r.id).count(),
                "description", r.description, "tags", String.join(", ", r.tags), "rating", st.ratingJson(r, u),
                "watchList", u == null ? 0 : u.watch.getOrDefault(String.valueOf(r.id), 0));
        for (int i = 1; i <= 5; i++) {
            info.put("watchList" + i + "Count", st.watchCount(r, i, u));
        }
        List<Object> screenshots = new ArrayList<>();
        for (int i = 1; i <= r.screens; i++) {
            screenshots.add(obj("url", st.abs("img/screen/" + r.id + "_" + i + ".jpg")));
        }
        info.put("screenshots", screenshots);
        List<Object> similar = new ArrayList<>();
        for (int id : r.similar) {
            Release s = st.releases.get(id);
            Map<String, Object> json = st.releaseJson(s, u);
            json.put("similarVoteCount", st.similarScore(r.id, id));
            Integer mine = u == null ? null : st.similarVotes.getOrDefault(r.id + ":" + id, new HashMap<>()).get(u.id);
            json.put("similarVoted", mine == null ? 0 : mine);
            similar.add(json);
        }
        Map<Integer, List<Object>> schedule = new LinkedHashMap<>();
        for (Episode e : r.schedule) {
            schedule.computeIfAbsent(e.season.number, k -> new ArrayList<>()).add(obj("episodeNumber", e.number,
                    "releaseDate", e.date.substring(0, 10), "nameRu", e.title, "nameEn", "Episode " + e.number));
        }
        List<Object> seasons = new ArrayList<>();
        schedule.forEach((n, eps) -> seasons.add(obj("seasonNumber", n, "episodes", eps)));
        return obj("info", info,
                // the whole group, the release itself included; left out when the release has no links
                "connections", r.connections.isEmpty() ? null : st.releasesJson(r.connections.stream().map(st.releases::get).filter(x -> x != null).collect(Collectors.toList()), u),
                "similar", similar, "schedule", seasons,
                // the cast in brief (its total tells the app to offer the whole list); the crew whole (the app trims it)
                "staff", obj("cast", st.staffJson(r, "cast", 0, 4), "crew", st.staffJson(r, "crew", 0, 100)));
    }

    private Object seasons(Req req) {
        Release r = st.release(req.i("release_id"));
        // A release of one season has its episodes in the reply: the app shows them without asking for the season.
        List<Object> seasons = r.seasonList.stream().map(s -> obj("id", s.id, "title", s.title,
                "episodes", r.seasonList.size() == 1 ? episodeList(s, req.user) : null)).collect(Collectors.toList());
        String announce = r.status == 3 ? "Релиз ещё не вышел" + (r.schedule.isEmpty() ? "" : ". Премьера " + r.schedule.get(0).date.substring(0, 10)) : null;
        if (seasons.isEmpty()) {
            return fail("Серий пока нет", "announce", announce);
        }
        return ok(null, "announce", announce, "seasons", seasons);
    }

    private Object episodes(Req req) {
        Season s = st.seasons.get(req.i("season_id"));
        if (s == null) {
            return fail("Сезон не найден", "episodes", new ArrayList<>());
        }
        return ok(null, "episodes", episodeList(s, req.user));
    }

    private List<Object> episodeList(Season s, User u) {
        List<Object> list = new ArrayList<>();
        for (Episode e : s.eps) {
            long[] progress = u == null ? null : u.progress.get(e.id);
            if (s.release.type == 2) {
                // a film (a release without episodes) lists one row a translation, its source as subtitle
                for (Tr tr : e.trs) {
                    list.add(obj("id", String.valueOf(tr.id), "title", tr.t.title, "subtitle", tr.t.source, "image", st.abs("img/episode/" + e.id + ".jpg"),
                            "number", e.number, "sId", tr.t.sId, "translationType", tr.t.type,
                            "viewed", u != null && u.viewed.contains(e.id) ? 1 : 0, "progress", progress == null ? 0 : (int) progress[1],
                            "commentsCount", 0, "time", progress == null ? 0 : progress[0]));
                }
                continue;
            }
            int kinds = 0;
            for (Tr tr : e.trs) {
                kinds |= tr.t.type;
            }
            list.add(obj("id", e.id, "title", e.title, "image", st.abs("img/episode/" + e.id + ".jpg"),
                    "number", e.number, "sId", e.trs.isEmpty() ? 0 : e.trs.get(0).t.sId, "translationType", kinds,
                    "viewed", u != null && u.viewed.contains(e.id) ? 1 : 0, "progress", progress == null ? 0 : (int) progress[1],
                    "commentsCount", st.commentsCount(s.release.id, Integer.parseInt(e.id), 0),
                    "time", progress == null ? 0 : progress[0]));
        }
        return list;
    }

    private Object translations(Req req) {
        Episode e = st.episodes.get(req.s("episode_id"));
        if (e == null || e.release.id != req.i("release_id")) {
            return fail("Серия не найдена", "translations", new ArrayList<>());
        }
        List<Object> list = new ArrayList<>();
        for (Tr tr : e.trs) {
            if (!e.id.equals(req.s("episode_id")) && !String.valueOf(tr.id).equals(req.s("episode_id"))) {
                continue; // a film's row: its own translation only
            }
            // the id names the team (the same on every episode): the player re-selects it on the next episode
            list.add(obj("id", tr.t.id, "sId", tr.t.sId, "playerType", 3, "pwb", tr.t.pwb, "translationType", tr.t.type,
                    "title", tr.t.title, "sourceTitle", tr.t.source, "url", VideoRoutes.playerUrl(st, tr), "urlTitle", tr.t.source,
                    "updatedAt", tr.updatedAt, "pxst", ""));
        }
        if (list.isEmpty()) {
            return fail("Для этой серии ещё нет перевода", "translations", list);
        }
        return ok(null, "translations", list);
    }

    private Object stats(Req req) {
        Release r = st.release(req.i("release_id"));
        Map<Integer, Integer> views = new LinkedHashMap<>();
        for (Season s : r.seasonList) {
            for (Episode e : s.eps) {
                for (Tr tr : e.trs) {
                    views.merge(tr.t.id, tr.views, Integer::sum);
                }
            }
        }
        int total = views.values().stream().mapToInt(Integer::intValue).sum();
        List<Map<String, Object>> items = new ArrayList<>();
        views.forEach((id, n) -> items.add(obj("translationType", st.translators.get(id).type, "translationTitle", st.translators.get(id).title,
                "views", String.valueOf(n), "percentage", total == 0 ? 0 : Math.round(n * 1000.0 / total) / 10.0)));
        items.sort(Comparator.comparingInt(x -> -Integer.parseInt((String) x.get("views"))));
        return ok(null, "items", items);
    }

    /** Plain text: the new average, or "false". */
    private Object rate(Req req) {
        Release r = st.releases.get(req.i("release_id"));
        int stars = req.i("rating");
        if (req.user == null || r == null || stars < 1 || stars > 5) {
            return "false";
        }
        req.user.ratings.put(String.valueOf(r.id), stars);
        return String.format(Locale.US, "%.1f", st.average(r));
    }

    private Object connections(Req req) {
        req.needRole(2);
        Release r = st.release(req.i("release_id"));
        Set<Integer> ids = new LinkedHashSet<>();
        for (String id : csv(req.s("ids"))) {
            int n = parseInt(id);
            if (st.releases.containsKey(n)) {
                ids.add(n);
            }
        }
        // The group as sent, stored on each of its members; the groups they (and the release) were in keep the rest.
        List<Integer> group = ids.size() > 1 ? new ArrayList<>(ids) : new ArrayList<>();
        ids.add(r.id);
        for (int n : ids) {
            List<Integer> rest = new ArrayList<>(st.releases.get(n).connections);
            rest.removeAll(ids);
            for (int m : st.releases.get(n).connections) {
                st.releases.get(m).connections = rest.size() > 1 && !ids.contains(m) ? rest : new ArrayList<>();
            }
        }
        for (int n : group) {
            st.releases.get(n).connections = group;
        }
        return ok("Связанные релизы сохранены");
    }

    private Object addSimilar(Req req) {
        User u = req.need();
        Release r = st.release(req.i("release_id")), s = st.release(req.i("similar_id"));
        if (r == s) {
            return fail("Нельзя добавить релиз в похожие к самому себе");
        }
        if (r.similar.contains(s.id)) {
            return fail("Этот релиз уже есть в похожих");
        }
        r.similar.add(s.id);
        if (!s.similar.contains(r.id)) {
            s.similar.add(r.id);
        }
        st.similarVotes.computeIfAbsent(r.id + ":" + s.id, k -> new HashMap<>()).put(u.id, 1);
        return ok("Релиз добавлен в похожие");
    }

    /** vote 1 agrees, 0 disagrees; the same vote again takes it back. counter: the change of the score as the app reads it. */
    private Object voteSimilar(Req req) {
        User u = req.need();
        Release r = st.release(req.i("release_id"));
        int similarId = req.i("similar_id");
        if (!r.similar.contains(similarId)) {
            return fail("Релиз не найден среди похожих");
        }
        Map<Integer, Integer> votes = st.similarVotes.computeIfAbsent(r.id + ":" + similarId, k -> new HashMap<>());
        int before = votes.getOrDefault(u.id, 0), wanted = req.i("vote") == 1 ? 1 : 2;
        int after = before == wanted ? 0 : wanted;
        if (after == 0) {
            votes.remove(u.id);
        } else {
            votes.put(u.id, after);
        }
        int delta = score(after) - score(before);
        int counter = delta == -2 ? -1 : delta == -1 ? 0 : delta == 1 ? 1 : 2;
        return ok(after == 0 ? "Голос отменён" : "Голос учтён", "counter", counter, "agree", after);
    }

    private static int score(int vote) {
        return vote == 1 ? 1 : vote == 2 ? -1 : 0;
    }

    // ---- progress, history ----

    private Object progress(Req req) {
        User u = req.need();
        Episode e = st.episodes.get(req.s("episode_id"));
        if (e == null) {
            return fail("Серия не найдена");
        }
        long time = req.l("time");
        int percent = req.i("progress");
        if (time == -1) {
            u.viewed.add(e.id);
        } else {
            u.progress.put(e.id, new long[]{time, percent});
            if (percent >= 90) {
                u.viewed.add(e.id);
            }
        }
        return ok(null);
    }

    private Object unviewed(Req req) {
        User u = req.need();
        u.viewed.remove(req.s("episode_id"));
        u.progress.remove(req.s("episode_id"));
        return ok(null);
    }

    private Object preview(Req req) {
        User u = req.need();
        byte[] image = req.files.values().stream().findFirst().orElse(null);
        if (!st.episodes.containsKey(req.s("episode_id")) || image == null || image.length == 0) {
            return fail("Не удалось отправить превью");
        }
        st.previews.add(obj("userId", u.id, "episodeId", req.s("episode_id"), "size", image.length, "date", Store.now()));
        return ok("Превью отправлено на модерацию");
    }

    private Object history(Req req) {
        User u = req.need();
        List<Object> items = new ArrayList<>();
        u.hist.forEach((id, h) -> {
            Release r = st.releases.get(id);
            if (r != null) {
                items.add(obj("releaseID", id, "name", r.name, "episodeTitle", h.get("episodeTitle"),
                        "translationTitle", h.get("translationTitle"), "updatedAt", h.get("updatedAt"),
                        "poster", st.abs("img/poster/" + id + ".jpg")));
            }
        });
        return ok(null, "totalResults", items.size(), "items", Store.page(items, Math.max(0, req.i("offset")), Store.PAGE));
    }

    /** A play: counts the view and, for a signed-in user, puts the episode at the top of the history. */
    private Object play(Req req) {
        Release r = st.release(req.i("release_id"));
        Episode e = st.episodes.get(req.s("episode_id"));
        Tr tr = e == null ? null : e.trs.stream().filter(t -> t.t.id == req.i("translation_id")).findFirst().orElse(null);
        r.views++;
        if (tr != null) {
            tr.views++;
        }
        if (req.user != null) {
            st.hist(req.user, r.id, e == null ? "" : e.title, tr == null ? "" : tr.t.title, System.currentTimeMillis());
        }
        return ok(null, "episodeTitle", e == null ? "" : e.title);
    }

    // ---- persons ----

    /** The roles a person has in the catalogue: [{id: role group, title, total}]. */
    private Object person(Req req) {
        Store.Person p = st.persons.get(req.i("person_id"));
        if (p == null) {
            return fail("Персона не найдена");
        }
        List<Object> results = new ArrayList<>();
        for (String group : concat(Store.CAST_GROUPS, Store.CREW_GROUPS)) {
            int total = personReleases(p.id, group, req.user).size();
            if (total > 0) {
                results.add(obj("id", group, "title", Store.GROUP_TITLES.get(group), "total", total));
            }
        }
        return ok(null, "name", p.name, "ename", p.ename, "results", results);
    }

    private List<Release> personReleases(int personId, String group, User u) {
        List<Release> list = st.visible(u).stream().filter(r -> {
            List<List<Object>> credits = new ArrayList<>(r.cast);
            credits.addAll(r.crew);
            return credits.stream().anyMatch(c -> Store.num(c.get(0)) == personId && (group.isEmpty() || group.equals(c.get(1))));
        }).collect(Collectors.toList());
        st.sort(list, 0);
        return list;
    }

    private static String[] concat(String[] a, String[] b) {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
