/*
 * Turns a fetched page into quality-labelled links and hands them to the callback. The mode picks
 * one of two site formats, and for each a settings flag picks the route. With the flag off, the
 * page is parsed here and the player URL found is fetched with the stored headers, then passed to
 * QualityLinkParser. With the flag on, the page and its URL are Base64-encoded and posted to a
 * server script whose reply goes to VideoLinkParser. Each route either delivers an empty map
 * directly or passes that map and the callback on to the next handler.
 */
package app.video;

import android.util.Base64;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

import video.sources.VideoSourceResolver;

import util.map.AppSettings;

public final class HeaderedParser implements InputHandler {

    /**
     * Mode 0 runs the first branch; any other value runs the second.
     */
    public final int mode;
    public final ResultCallback callback;
    /**
     * Headers are sent only on local fetches of the player URL; server requests pass null headers.
     */
    public final Map headers;
    /**
     * Used only on the server route, where it is Base64-encoded into the "u" parameter.
     */
    public final String pageUrl;

    public HeaderedParser(ResultCallback resultCallback, HashMap hashMap, String str, int mode) {
        this.mode = mode;
        this.callback = resultCallback;
        this.headers = hashMap;
        this.pageUrl = str;
    }

    @Override // app.video.InputHandler
    public final void accept(String html) {
        switch (this.mode) {
            case 0:
                LinkedHashMap playerLinks = new LinkedHashMap();
                // With "asps" off, the page is parsed locally and no server request is made.
                if (!AppSettings.isEnabled("asps")) {
                    // Captures the text after file:" up to the next double quote; with no match,
                    // find returns null and an empty map is delivered.
                    MatchResult dMatcher = new Regex("file:\\\"([^\\\"]+)").find(html, 0);
                    if (dMatcher == null) {
                        this.callback.deliver(playerLinks);
                        return;
                    } else {
                        String playerUrl = dMatcher.getGroupValues().get(1);
                        // The final 0 selects QualityLinkParser's handling for this format; the
                        // second branch passes 1.
                        VideoSourceResolver.fetchPage(playerUrl, this.headers, null, new QualityLinkParser(playerLinks, playerUrl, this.callback, 0));
                        return;
                    }
                }
                // Only the "api2" mode uses apiBaseUrl; any other mode falls back to baseUrl.
                String baseUrl = AppSettings.apiMode().equals("api2") ? AppSettings.apiBaseUrl() : AppSettings.baseUrl();
                HashMap params = new HashMap();
                // Flag 0 is Base64.DEFAULT, which wraps lines; getBytes uses the platform default
                // charset.
                byte[] encodedData = Base64.encode(html.getBytes(), 0);
                params.put("data", new String(encodedData));
                byte[] encodedUrl = Base64.encode(this.pageUrl.getBytes(), 0);
                params.put("u", new String(encodedUrl));
                // Mode 1 makes VideoLinkParser check the reply against the "asspt" pattern.
                VideoSourceResolver.fetchPage(baseUrl + "video/as.php", null, params, new VideoLinkParser(playerLinks, this.callback, 1));
                return;
            default:
                LinkedHashMap playerLinks2 = new LinkedHashMap();
                if (!AppSettings.isEnabled("cmps")) {
                    // (.+) is greedy, so it runs to the last single quote on the same line, not
                    // the first one.
                    MatchResult dMatcher2 = new Regex("file:'(.+)'").find(html, 0);
                    if (dMatcher2 != null) {
                        // The first two captured characters are dropped before the filler tokens
                        // are removed.
                        String substring = dMatcher2.getGroupValues().get(1).substring(2);
                        // strip the configured filler tokens before decoding
                        String[] fillers = AppSettings.get("cmt").split(AppSettings.get("cmtd"));
                        // split treats "cmtd" as a regex, and each filler is then removed as
                        // literal text, in order, wherever it occurs.
                        for (String filler : fillers) {
                            substring = substring.replace(filler, "");
                        }
                        // Input that is not valid Base64 after stripping makes decode throw
                        // IllegalArgumentException, in which case an empty map is delivered.
                        byte[] decoded;
                        try {
                            decoded = Base64.decode(substring, 0);
                        } catch (IllegalArgumentException e) {
                            this.callback.deliver(playerLinks2);
                            return;
                        }
                        String cmOutput = new String(decoded);
                        // The decoded text is searched for file":"; the greedy group runs to the
                        // last double quote on the line.
                        MatchResult dMatcher3 = new Regex("file\":\"(.+)\"").find(cmOutput, 0);
                        if (dMatcher3 != null) {
                            String playerUrl2 = dMatcher3.getGroupValues().get(1);
                            VideoSourceResolver.fetchPage(playerUrl2, this.headers, null, new QualityLinkParser(playerLinks2, playerUrl2, this.callback, 1));
                            return;
                        }
                    }
                    // Reached when either regex fails to match, so the caller gets an empty map.
                    this.callback.deliver(playerLinks2);
                    return;
                }
                String cmBaseUrl = AppSettings.apiMode().equals("api2") ? AppSettings.apiBaseUrl() : AppSettings.baseUrl();
                HashMap params2 = new HashMap();
                byte[] cmEncodedData = Base64.encode(html.getBytes(), 0);
                params2.put("data", new String(cmEncodedData));
                byte[] cmEncodedUrl = Base64.encode(this.pageUrl.getBytes(), 0);
                params2.put("u", new String(cmEncodedUrl));
                // Mode 2 makes VideoLinkParser check the reply against the "cmspt" pattern.
                VideoSourceResolver.fetchPage(cmBaseUrl + "video/cm.php", null, params2, new VideoLinkParser(playerLinks2, this.callback, 2));
                return;
        }
    }
}
