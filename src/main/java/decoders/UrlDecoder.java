package decoders;

import app.callbacks2.UrlResolver;
import app.selection.StreamUrlParser;
import app.video.HeaderedParser;
import app.video.PageScraper;
import app.video.ResultCallback;
import app.video.SourceRequester;
import app.video.VideoLinkParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import util.map.AppSettings;

import video.sources.VideoSourceResolver;

/**
 * The source readers that VideoSourceResolver.loadByType starts by kind, and the cookie jar of its
 * page requests (kind 0).
 * <p>
 * Kind 0 keeps the cookies a site sets, per host, in the setting "cookie_&lt;host&gt;" as one Cookie
 * header value ("a=1; b=2"); the requests that need them (a site account) send that header
 * themselves, so the jar adds none.
 * <p>
 * The readers fetch the player page of a translation and hand it to the parser of its source:
 * <ul>
 * <li>0x10: the page's file:"..." player link, read by HeaderedParser mode 0 ("as", server part as.php);</li>
 * <li>0x11: the player script of the page, sent to b.php (PageScraper mode 0, SourceRequester mode 0);</li>
 * <li>0x12: the file and key of the page, read by UrlResolver ("h", server part h.php);</li>
 * <li>0x13, 0x16: the escaped stream list of the page, read by app.selection.StreamUrlParser; 0x13 asks for
 * the page without the desktop User-Agent;</li>
 * <li>0x14: the src: link of the page (VideoLinkParser mode 11); the page is the referer playback needs
 * ("sbref");</li>
 * <li>0x15: the whole page, sent to v.php (SourceRequester mode 1);</li>
 * <li>14: the player variables of the page, turned into the video query (PageScraper mode 1, VideoLinkParser
 * mode 5);</li>
 * <li>15: the file:"..." list of the page (VideoLinkParser mode 0).</li>
 * </ul>
 * The h reader builds its request path from the settings "hpmk" (the part a full path already has), "hppf"
 * (the prefix a path lacking it gets) and "hpsf" (the suffix); empty settings leave the path as found.
 */
public final class UrlDecoder implements CookieJar {
    private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public final int kind;

    public UrlDecoder(int kind) {
        this.kind = kind;
    }

    // ---- kind 0: the cookie jar ----

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies.isEmpty()) {
            return;
        }
        String key = "cookie_" + url.host();
        Map<String, String> jar = new LinkedHashMap<>();
        for (String pair : AppSettings.getString(key).split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                jar.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        for (Cookie cookie : cookies) {
            jar.put(cookie.name(), cookie.value());
        }
        StringBuilder header = new StringBuilder();
        for (Map.Entry<String, String> entry : jar.entrySet()) {
            header.append(header.length() == 0 ? "" : "; ").append(entry.getKey()).append('=').append(entry.getValue());
        }
        AppSettings.putString(key, header.toString());
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return Collections.emptyList();
    }

    // ---- the source readers ----

    private static String apiBase() {
        return AppSettings.getApiVersion().equals("api2") ? AppSettings.getApi2Url() : AppSettings.getApiUrl();
    }

    public void load(ResultCallback callback, String url) {
        LinkedHashMap<String, String> links = new LinkedHashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        switch (this.kind) {
            case 0x10:
                headers.put("Referer", url);
                VideoSourceResolver.fetchPage(url, headers, null, new HeaderedParser(callback, headers, url, 0));
                return;
            case 0x11:
                VideoSourceResolver.fetchPage(url, null, null, new PageScraper(new SourceRequester(url, apiBase(), callback, 0), 0));
                return;
            case 0x12:
                VideoSourceResolver.fetchPage(url, null, null, new UrlResolver(this, callback, url, AppSettings.getString("hpmk"),
                        AppSettings.getString("hppf"), AppSettings.getString("hpsf"), headers));
                return;
            case 0x14:
                AppSettings.putString("sbref", url);
                headers.put("Referer", url);
                VideoSourceResolver.fetchPage(url, headers, null, new VideoLinkParser(links, callback, 11));
                return;
            case 0x15:
                VideoSourceResolver.fetchPage(url, null, null, new SourceRequester(url, apiBase(), callback, 1));
                return;
            case 14:
                VideoSourceResolver.fetchPage(url, null, null, new PageScraper(new VideoLinkParser(callback, links), 1));
                return;
            case 15:
                VideoSourceResolver.fetchPage(url, null, null, new VideoLinkParser(links, callback, 0));
                return;
            default:
                loadUrl(url, callback, false);
                return;
        }
    }

    /**
     * Reads a page whose stream list is escaped into its markup. With allQualities the links of
     * each quality are taken even where the page also has an adaptive (HLS) one.
     */
    public void loadUrl(String url, ResultCallback callback, boolean allQualities) {
        HashMap<String, String> headers = new HashMap<>();
        if (this.kind == 0x13) {
            headers.put("RemoveDefaultUserAgent", "");
        }
        VideoSourceResolver.fetchPage(url, headers, null, new StreamUrlParser(this, new LinkedHashMap(), callback, allQualities));
    }

    /**
     * Undoes the escaping a link gets inside a page's script or markup: JSON escapes (backslash
     * u-sequences, escaped slashes and backslashes) and HTML character entities.
     */
    public static String decode(String link) {
        String text = link.replace("\\\\", "\\");
        Matcher matcher = UNICODE_ESCAPE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(out);
        return out.toString().replace("\\/", "/").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
