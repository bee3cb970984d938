// The replacement server's video side: the player pages that translations link to (embed/<id>), the
// video/*.php endpoints that read such a page (POST data = Base64 of the page, u = Base64 of its URL) and
// answer its stream links in the reply formats the app's parsers read ("#7" replies, the aa.php JSON
// protocol, tb.php's plain "[360p]link,..." list), and the images the catalogue refers to (generated, or
// uploaded avatars).
package server;

import static server.AppServer.obj;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import server.AppServer.Reply;
import server.AppServer.Req;
import server.AppServer.Route;
import server.Store.Tr;

final class VideoRoutes {
    private static final Pattern LABELLED = Pattern.compile("\\[(\\d{3,4})p?]((?:https?:)?//[^,\\s\"'\\[\\]]+)");
    private static final Pattern BARE = Pattern.compile("((?:https?:)?//[^,\\s\"'\\[\\]]+?/(\\d{3,4})\\.(?:mp4|m3u8)[^,\\s\"'\\[\\]]*)");
    private static final Pattern SUBTITLE = Pattern.compile("\\[([^\\]\\d][^\\]]*)]((?:https?:)?//[^,\\s\"'\\[\\]]+\\.vtt)");
    private static final Pattern TRACK = Pattern.compile("\\{\"title\":\"([^\"]+)\",\"file\":\"([^\"]+)\"}");
    private static final Pattern FRAME = Pattern.compile("<iframe[^>]+src=\"([^\"]+)\"");
    /** A link to a master playlist of this server's (see media), and an encoded value (see encode). */
    private static final Pattern MASTER = Pattern.compile("media/(\\d+)/(?:index|hls|master|manifest)\\.m3u8");
    /** The h kind's file: its translation's id, after one character. */
    private static final Pattern H_FILE = Pattern.compile("\"file\":\".(\\d+)\"");
    private static final Pattern ENCODED = Pattern.compile("#2([A-Za-z0-9+/=@#\\\\]{8,})");
    /** The names of the qualities in the 13 and 14 kinds' player options. */
    private static final Map<Integer, String> NAMES = Map.of(240, "lowest", 360, "low", 480, "sd", 720, "hd", 1080, "full");
    private final AppServer server;
    private final Store st;

    VideoRoutes(AppServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register(Map<String, Route> m) {
        m.put("embed/*", this::embed);
        m.put("media/*", this::media);
        // where the tb source's files move: cdn/<id>/<q>.mp4?exp=...
        m.put("cdn/*", r -> new Reply(200, "video/mp4", Media.mp4(Integer.parseInt(r.path.replaceAll(".*/(\\d+)\\.mp4$", "$1")))));
        m.put("video/*", this::video);
        m.put("kvideo", this::kvideo);
        m.put("playlist/*", this::playlist);
        m.put("+/*", this::meta);
        m.put("img/*", this::image);
    }

    /**
     * The player page of a translation; the aa.php kind (sId 4) needs a "?" in its URL, and the rz kind (sId 22)
     * the fields of its links request in its query; a my.mail.ru video (sId 12) is its address there, whose digits
     * its reader takes for the video's id.
     */
    static String playerUrl(Store st, Tr tr) {
        if (tr.t.sId == 12) {
            return "https://my.mail.ru/video/embed/" + tr.id;
        }
        return st.abs("embed/" + tr.id + (tr.t.sId == 4 ? "?s=a" : tr.t.sId == 22 ? "?news_id=" + tr.ep.release.id + "&episode=" + tr.ep.number : ""));
    }

    // ---- player pages ----

    /** embed/<id>: the page with the stream list; for sId 4 a page that only frames embed/<id>/frame. */
    private Object embed(Req r) {
        String[] parts = r.path.split("/");
        Tr tr = parts.length > 1 && parts[1].matches("\\d+") ? st.trs.get(Integer.parseInt(parts[1])) : null;
        if (tr == null) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body>Видео не найдено</body></html>");
        }
        String body, media = st.abs("media/" + tr.id + "/");
        if (tr.t.sId == 22 && "POST".equals(r.method)) {
            // the rz kind's links request (its query's fields): the links, encoded, and the subtitles
            return obj("success", true, "url", encode(files(tr, 0)), "subtitle", tr.t.type == 1 ? "[Русский]" + media + "ru.vtt" : "");
        } else if (tr.t.pwb == 1) {
            // a player that only a browser runs: its script writes its links to the console ("<q>p:<link>;")
            StringBuilder links = new StringBuilder();
            for (int q : tr.t.q) {
                links.append(q).append("p:").append(link(tr, q)).append(';');
            }
            body = "<div id=\"player\"></div><script>console.log(\"" + links + "\");</script>";
        } else if (tr.t.sId == 4 && parts.length == 2) {
            body = "<iframe src=\"" + st.abs("embed/" + tr.id + "/frame") + "\" allowfullscreen></iframe>";
        } else if (tr.t.sId == 2) {
            // the as kind: the link of its master playlist
            body = "<script>var player = new Playerjs({id:\"player\", file:\"" + media + "index.m3u8\"});</script>";
        } else if (tr.t.sId == 3 || tr.t.sId == 6) {
            // vb: the encoded list of its links, a line each; cm: the encoded JSON of its master playlist's link
            body = "<div id=\"player\"></div>\n<script>\nvar player = new Playerjs({\n" + (tr.t.sId == 3
                    ? "'file': '" + encode(files(tr, 0).replace(',', '\n')) + "',\n" : "file:'" + encode("{\"file\":\"" + media + "hls.m3u8\"}") + "'\n")
                    + "});\n</script>";
        } else if (tr.t.sId == 13 || tr.t.sId == 14) {
            // the options of the player, JSON in an attribute: a link a named quality
            StringBuilder videos = new StringBuilder();
            for (int q : tr.t.q) {
                videos.append(videos.length() == 0 ? "" : ",").append("{\\&quot;name\\&quot;:\\&quot;").append(NAMES.get(q))
                        .append("\\&quot;,\\&quot;url\\&quot;:\\&quot;").append(link(tr, q).replace("/", "\\/"))
                        .append("?expires=").append(tr.id).append("&amp;sig=").append(Integer.toHexString(tr.id * 31 + q)).append("\\&quot;}");
            }
            body = "<div data-options=\"{\\&quot;videos\\&quot;:[" + videos + "]}\"></div>";
        } else if (tr.t.sId == 16) {
            // the p kind: its master playlist's link (JSON-escaped) and its subtitles
            body = "<script>var config = {\"hls\":\"" + (media + "master.m3u8").replace("/", "\\/") + "\"};</script>"
                    + (tr.t.type == 1 ? "<div ru_subtitle=\"" + media + "ru.vtt\"></div>" : "");
        } else if (tr.t.sId == 18) {
            // the k kind: the variables of its player, which make up the query of its links request
            body = "<script>var domain = \"" + st.abs("").replaceAll("https?://|/$", "") + "\"; var d_sign = \"" + sign(tr, "d")
                    + "\"; var pd = \"player\"; var pd_sign = \"" + sign(tr, "pd") + "\"; var ref = \"app\"; var ref_sign = \"" + sign(tr, "ref")
                    + "\";\nvideoInfo.type = 'seria'; videoInfo.hash = '" + sign(tr, "hash") + "'; videoInfo.id = '" + tr.id + "';</script>";
        } else if (tr.t.sId == 1) {
            // the h kind: its file and the key of its links request (playlist/<file>.txt on the HTTPS side)
            body = "<script>var player = new Playerjs({\"id\":\"player\",\"file\":\"~" + tr.id + "\",\"key\":\"" + sign(tr, "key") + "\""
                    + (tr.t.type == 1 ? ",\"subtitle\":\"[Русский]" + media + "ru.vtt\"" : "") + "});</script>";
        } else if (tr.t.sId == 20) {
            // the vd kind: the encoded JSON of its master playlist's link on the HTTPS side, without its scheme
            body = "<script>var player = new Playerjs(\"" + encode("{\"file\": \"//" + URI.create(media).getHost() + "/media/" + tr.id
                    + "/hls.m3u8\"}", "//UzlkYWwzQQ==", "//QVNEYWwxMA==") + "\");</script>";
        } else if (tr.t.sId == 17) {
            // the sibnet kind: the path of its file on video.sibnet.ru (the HTTPS side)
            body = "<script>player.src([{src: \"/media/" + tr.id + "/" + tr.t.q.get(0) + ".mp4\", type: \"video/mp4\"}]);</script>";
        } else if (tr.t.sId == 21) {
            // the kh kind: "[360]link [720]link "
            body = "<script>var player = new Playerjs({id:\"player\", file:\"" + files(tr, 0).replaceAll("p]", "]").replace(',', ' ') + " \"});</script>";
        } else if (tr.t.sId == 23) {
            // the tb kind: the encoded JSON of its audio tracks' lists
            body = "<script>var player = new Playerjs({id:\"player\", file:\"" + encode("{\"file\":[{\"title\":\"Русский\",\"file\":\""
                    + files(tr, 0) + "\"}]}") + "\"});</script>";
        } else {
            String files = files(tr, 0);
            if (!tr.t.audio.isEmpty()) {
                // one stream list an audio track: '[{"title":"Русский","file":"[360p]...,[720p]..."},...]'
                StringBuilder tracks = new StringBuilder();
                for (int k = 0; k < tr.t.audio.size(); k++) {
                    tracks.append(k == 0 ? "[" : ",").append("{\"title\":\"").append(tr.t.audio.get(k)).append("\",\"file\":\"")
                            .append(files(tr, k)).append("\"}");
                }
                files = tracks.append("]").toString();
            }
            String quote = tr.t.audio.isEmpty() ? "\"" : "'";
            body = "<div id=\"player\"></div><script>var player = new Playerjs({id:\"player\", title:\"" + tr.ep.release.name
                    + ", " + tr.ep.title + "\", file:" + quote + files + quote
                    + (tr.t.type == 1 ? ", subtitle:\"[Русский]" + st.abs("media/" + tr.id + "/ru.vtt") + "\"" : "") + "});</script>";
        }
        return new Reply(200, "text/html; charset=utf-8", "<html><head><title>" + tr.t.source + "</title></head><body>" + body + "</body></html>");
    }

    /** The link of one quality: HLS for Full HD and up, the file itself below. */
    private String link(Tr tr, int q) {
        return st.abs("media/" + tr.id + "/" + q + (q >= 1080 ? ".m3u8" : ".mp4"));
    }

    /** playlist/<id>.txt: the h kind's links request, with its page's key: the link of the translation's master playlist. */
    private Object playlist(Req r) {
        Tr tr = st.trs.get(Integer.parseInt("0" + r.path.replaceAll("\\D", "")));
        if (tr == null || !sign(tr, "key").equals(r.headers.get("X-CSRF-TOKEN"))) {
            return new Reply(403, "text/plain; charset=utf-8", "Forbidden");
        }
        return st.abs("media/" + tr.id + "/index.m3u8");
    }

    /** +/video/meta/<id>: my.mail.ru's meta of a video (its translation): the link of each quality, without its scheme. */
    private Object meta(Req r) {
        Tr tr = st.trs.get(Integer.parseInt("0" + r.path.replaceAll("\\D", "")));
        if (tr == null) {
            return new Reply(404, "text/plain; charset=utf-8", "Not found");
        }
        List<Object> videos = new ArrayList<>();
        tr.t.q.forEach(q -> videos.add(obj("key", q + "p", "url", "//my.mail.ru/media/" + tr.id + "/" + q + ".mp4")));
        return obj("videos", videos);
    }

    /** A signature the k kind's page gives and its links request brings back. */
    private static String sign(Tr tr, String what) {
        return Integer.toHexString((what + tr.id).hashCode());
    }

    /**
     * A player's encoded value: "#2" and the Base64 of the text, with the filler tokens of the settings
     * (cmt, vbt, rzt, tbt: "@#a1,@#z9") put in at a third and two thirds of it.
     */
    static String encode(String text) {
        return encode(text, "@#a1", "@#z9");
    }

    /** As encode, with the two filler chunks given (the vd kind's reader strips chunks of its own). */
    static String encode(String text, String first, String second) {
        String b = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        int third = b.length() / 3;
        return "#2" + b.substring(0, third) + first + b.substring(third, 2 * third) + second + b.substring(2 * third);
    }

    /** The encoded values of a page decoded (an escaped "\\/" of a JSON reply read as "/"), a line each. */
    private static String decoded(String page) {
        StringBuilder text = new StringBuilder();
        Matcher m = ENCODED.matcher(page);
        while (m.find()) {
            try {
                text.append('\n').append(new String(Base64.getDecoder().decode(m.group(1).replaceAll("@#a1|@#z9|//UzlkYWwzQQ==|//QVNEYWwxMA==|\\\\", "")), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // not a value this server encoded
            }
        }
        return text.toString();
    }

    /** k's links request (the query its page's variables make up): the links of the translation by quality. */
    private Object kvideo(Req r) {
        Tr tr = r.s("id").matches("\\d+") ? st.trs.get(Integer.parseInt(r.s("id"))) : null;
        if (tr == null || !r.s("hash").equals(sign(tr, "hash")) || !r.s("d_sign").equals(sign(tr, "d"))) {
            return obj("error", "Видео не найдено");
        }
        Map<String, Object> links = new LinkedHashMap<>();
        tr.t.q.forEach(q -> links.put(String.valueOf(q), List.of(obj("src", link(tr, q).replaceFirst("^https?:", ""), "type", "video/mp4"))));
        return obj("links", links);
    }

    /** The settings of the sources' local reading that name this server: k's links request (ku) and its referer. */
    static void settings(Store st) {
        st.settings.prt.put("ku", st.abs("kvideo"));
        st.settings.prt.put("kr2", st.abs(""));
    }

    /** The "[360p]link,[720p]link" list of a translation's streams, of its audio track k (0: the first). */
    private String files(Tr tr, int k) {
        StringBuilder files = new StringBuilder();
        for (int q : tr.t.q) {
            files.append(files.length() == 0 ? "" : ",").append('[').append(q).append("p]").append(link(tr, q)).append(k == 0 ? "" : "?audio=" + k);
        }
        return files.toString();
    }

    /**
     * media/<id>/<file>: the streams of a translation (Media): "<q>.mp4" the file of one quality; HLS playlists
     * of one quality ("<q>.m3u8", "<q>.mp4:hls:manifest.m3u8", "<q>/index.m3u8") with their segments
     * ("<q>/init.mp4", "<q>/<k>.m4s"); master playlists of all its qualities ("index.m3u8" lists ".../<q>/index.m3u8",
     * "hls.m3u8" lists "<q>.mp4:hls:manifest.m3u8", "master.m3u8" and "manifest.m3u8" list "<q>.m3u8"); "ru.vtt" its
     * subtitles.
     * The files of the tb source (sId 23) move to a CDN address that changes with each request, so they answer a
     * redirect there (the app resolves these ahead with its "turbo" requests).
     */
    private Object media(Req r) {
        String[] parts = r.path.split("/", 3);
        Tr tr = parts.length == 3 && parts[1].matches("\\d+") ? st.trs.get(Integer.parseInt(parts[1])) : null;
        String file = tr == null ? "" : parts[2];
        Matcher m;
        if (tr != null && tr.t.sId == 23 && file.matches("\\d+\\.mp4")) {
            Reply moved = new Reply(302, "text/plain; charset=utf-8", "");
            moved.location = st.abs("cdn/" + parts[1] + "/" + file + "?exp=" + st.randomText(8, "0123456789abcdef"));
            return moved;
        } else if ((m = Pattern.compile("(\\d+)\\.mp4").matcher(file)).matches() && tr.t.q.contains(Integer.parseInt(m.group(1)))) {
            return new Reply(200, "video/mp4", Media.mp4(Integer.parseInt(m.group(1))));
        } else if ((m = Pattern.compile("(\\d+)(?:\\.m3u8|\\.mp4:hls:manifest\\.m3u8|/index\\.m3u8)").matcher(file)).matches()
                && tr.t.q.contains(Integer.parseInt(m.group(1)))) {
            return new Reply(200, "application/vnd.apple.mpegurl", Media.playlist(st.abs("media/" + tr.id + "/" + m.group(1) + "/")));
        } else if ((m = Pattern.compile("(\\d+)/init\\.mp4").matcher(file)).matches() && tr.t.q.contains(Integer.parseInt(m.group(1)))) {
            return new Reply(200, "video/mp4", Media.init(Integer.parseInt(m.group(1))));
        } else if ((m = Pattern.compile("(\\d+)/(\\d+)\\.m4s").matcher(file)).matches() && tr.t.q.contains(Integer.parseInt(m.group(1)))
                && Integer.parseInt(m.group(2)) < Media.SECONDS / Media.SEGMENT) {
            return new Reply(200, "video/iso.segment", Media.segment(Integer.parseInt(m.group(2))));
        } else if (file.matches("(index|hls|master|manifest)\\.m3u8")) {
            return new Reply(200, "application/vnd.apple.mpegurl", master(tr, file));
        } else if (file.equals("ru.vtt") && tr.t.type == 1) {
            return new Reply(200, "text/vtt; charset=utf-8", Media.subtitles("Русский"));
        }
        return new Reply(404, "text/plain; charset=utf-8", "Not found: " + r.path);
    }

    /** A master playlist of a translation's qualities, as its file name lists them (see media). */
    private String master(Tr tr, String file) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n");
        for (int q : tr.t.q) {
            m3u8.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(q * 1000).append(",RESOLUTION=").append(Media.width(q)).append('x').append(q)
                    .append('\n').append(file.startsWith("index") ? st.abs("media/" + tr.id + "/" + q + "/index.m3u8") : file.startsWith("hls") ? q + ".mp4:hls:manifest.m3u8"
                            : st.abs("media/" + tr.id + "/" + q + ".m3u8")).append('\n');
        }
        return m3u8.toString();
    }

    // ---- video/*.php ----

    private Object video(Req r) {
        String name = r.path.substring("video/".length()).replace(".php", "");
        String fixed = server.videoReply(name);
        if (fixed != null) {
            return fixed;
        }
        String page = base64(r.s("data")), url = base64(r.s("u"));
        Map<String, String> streams = streams(page, url);
        if (name.equals("aa")) {
            return aa(r, page, url, streams);
        }
        if (name.equals("tb")) {
            return labelled(streams);
        }
        StringBuilder text = new StringBuilder();
        streams.forEach((q, link) -> {
            if (!q.equals("subs")) {
                text.append(q).append(':').append(link).append(';');
            }
        });
        return text.length() == 0 ? "" : scramble(text.toString());
    }

    /**
     * The aa.php protocol: "prs" with the links of the page, or, for a page that only frames the player, "req": fetch
     * the framed page and post it back to aa.php?s2.
     */
    private Object aa(Req r, String page, String url, Map<String, String> streams) {
        String subs = streams.remove("subs");
        if (streams.isEmpty() && r.p.containsKey("s1")) {
            Matcher frame = FRAME.matcher(page);
            if (frame.find()) {
                return obj("action", "req", "requ", resolve(url, frame.group(1)), "reqp", "", "reqpr", "([^=&]+)=([^&]*)",
                        "reqh", "Referer: " + url, "reqhr", "([A-Za-z-]+): ([^\\n]+)", "actrsp", "sts", "nxsp", "s2",
                        "sdb", url);
            }
        }
        StringBuilder video = new StringBuilder();
        streams.forEach((q, link) -> video.append(q).append(':').append(link).append(';'));
        // a player with several audio tracks: "Name|360p:link;720p:link;,Name2|..."
        StringBuilder tracks = new StringBuilder();
        Matcher track = TRACK.matcher(page);
        while (track.find()) {
            tracks.append(tracks.length() == 0 ? "" : ",").append(track.group(1)).append('|');
            streams(track.group(2), url).forEach((q, link) -> tracks.append(q).append(':').append(link).append(';'));
        }
        return obj("action", "prs", "video", video.length() == 0 ? "null" : video.toString(),
                "multi_lang", tracks.length() == 0 ? "null" : tracks.toString(), "subs", subs == null ? "null" : subs);
    }

    /** The tb.php reply: the page's stream list decoded, as the player itself lists it: "[360p]link,[720p]link". */
    private static String labelled(Map<String, String> streams) {
        StringBuilder list = new StringBuilder();
        streams.forEach((q, link) -> {
            if (!q.equals("subs")) {
                list.append(list.length() == 0 ? "" : ",").append('[').append(q).append(']').append(link);
            }
        });
        return list.toString();
    }

    /** Base64 as the app sends it (line-wrapped, maybe followed by a plain URL after the last line break). */
    private static String base64(String field) {
        String encoded = field;
        int cut = field.lastIndexOf('\n');
        if (cut >= 0 && cut < field.length() - 1 && !field.substring(cut + 1).matches("[A-Za-z0-9+/=]+")) {
            encoded = field.substring(0, cut);
        }
        try {
            return new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * The stream links of a player page by quality ("360p" ...), and "subs" ("label|url,..."): its links as listed, in
     * its encoded values too, or those of the master playlist it links to.
     */
    private Map<String, String> streams(String page, String pageUrl) {
        page = page + decoded(page);
        Map<Integer, String> byHeight = new java.util.TreeMap<>();
        Matcher m = MASTER.matcher(page.replace("\\/", "/"));
        Matcher file = H_FILE.matcher(page);
        Tr master = m.find() ? st.trs.get(Integer.parseInt(m.group(1))) : file.find() ? st.trs.get(Integer.parseInt(file.group(1))) : null;
        if (master != null) {
            master.t.q.forEach(q -> byHeight.put(q, link(master, q)));
        }
        m = LABELLED.matcher(page);
        while (m.find()) {
            byHeight.putIfAbsent(Integer.parseInt(m.group(1)), m.group(2));
        }
        if (byHeight.isEmpty()) {
            m = BARE.matcher(page);
            while (m.find()) {
                byHeight.putIfAbsent(Integer.parseInt(m.group(2)), m.group(1));
            }
        }
        Map<String, String> out = new LinkedHashMap<>();
        byHeight.forEach((h, link) -> out.put(h + "p", resolve(pageUrl, link)));
        StringBuilder subs = new StringBuilder();
        m = SUBTITLE.matcher(page);
        while (m.find()) {
            subs.append(subs.length() == 0 ? "" : ",").append(m.group(1)).append('|').append(resolve(pageUrl, m.group(2)));
        }
        if (subs.length() > 0) {
            out.put("subs", subs.toString());
        }
        return out;
    }

    private static String resolve(String pageUrl, String link) {
        if (link.startsWith("//")) {
            return (pageUrl.startsWith("https") ? "https:" : "http:") + link;
        }
        try {
            return pageUrl.isEmpty() ? link : URI.create(pageUrl).resolve(link).toString();
        } catch (IllegalArgumentException e) {
            return link;
        }
    }

    /**
     * The "#7" reply: "#7" + S[0..n) + 10 filler characters + S[n..) + "|" + n + "1", where S is the Base64 of the
     * text with all but its last two characters reversed.
     */
    String scramble(String text) {
        String b = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        String s = new StringBuilder(b.substring(0, b.length() - 2)).reverse() + b.substring(b.length() - 2);
        int n = 1 + st.randomInt(s.length() - 1);
        String filler = st.randomText(10, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
        return "#7" + s.substring(0, n) + filler + s.substring(n) + "|" + n + "1";
    }

    // ---- images ----

    static boolean isImage(byte[] data) {
        return data.length > 4 && ((data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8
                || (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G'
                || data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F'
                || data[0] == 'G' && data[1] == 'I' && data[2] == 'F');
    }

    /** An uploaded image, or a small placeholder picture coloured after its path (posters 2:3, others 16:9). */
    private Object image(Req r) throws IOException {
        byte[] uploaded = st.uploads.get(r.path);
        if (uploaded != null) {
            return new Reply(200, uploaded[0] == (byte) 0x89 ? "image/png" : "image/jpeg", uploaded);
        }
        boolean portrait = r.path.startsWith("img/poster/") || r.path.startsWith("img/person/") || r.path.startsWith("img/avatar/");
        BufferedImage image = new BufferedImage(portrait ? 40 : 64, portrait ? 60 : 36, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((r.path.hashCode() & 0xFFFF) / 65535f, 0.45f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, y < image.getHeight() / 4 ? color.darker().getRGB() : color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }
}
