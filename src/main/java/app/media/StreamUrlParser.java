/*
 * Turns the text of a fetched playlist into quality-label-to-URL entries in a map shared with the
 * host. kind picks the rule: 0 and the default case test for resolution strings and rewrite the
 * path, 1 pulls index file names that follow resolution markers, and 2 applies regular expressions
 * stored in settings. Every branch then adds an "Авто" entry holding the unmodified URL, and
 * queues destruction of the host's WebView. Finally it hands the same map to the host's
 * QualitiesCallback and dismisses the host's dialog, in that order.
 */
package app.media;

import android.app.Dialog;
import android.webkit.WebView;

import app.video.InputHandler;

import config.ConfigBundle;

import app.media2.MatchGroups;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ServerAdapter;

import util.map.AppSettings;

import regex.RegexMatch;

public final class StreamUrlParser implements InputHandler {
    public final ServerAdapter host;
    public final LinkedHashMap qualities;
    public final int kind;
    public final String url;

    // kind selects how the fetched playlist is turned into quality entries
    public StreamUrlParser(ServerAdapter serverAdapter, LinkedHashMap linkedHashMap, String str, int kind) {
        this.kind = kind;
        this.host = serverAdapter;
        // This is the map the entries are written into and later delivered. StreamWebViewClient
        // passes the host's own qualities map, so entries build up there.
        this.qualities = linkedHashMap;
        this.url = str;
    }

    @Override // app.video.InputHandler
    public final void accept(String str) {
        RegexMatch matchEntire;
        switch (this.kind) {
            case 0:
                ServerAdapter serverAdapter = this.host;
                LinkedHashMap linkedHashMap = this.qualities;
                String str2 = this.url;
                // Dereferencing the host here fails at once with a NullPointerException if it is
                // null.
                serverAdapter.getClass();
                // Only the 360 test needs the "x360" form, while 480, 720 and 1080 match those
                // digits anywhere in the text. The URL is rewritten by replacing "hls.m3u8", so
                // "a/hls.m3u8" becomes "a/360/index.m3u8" for 360p.
                if (str.contains("x360")) {
                    linkedHashMap.put("360p", str2.replace("hls.m3u8", "360/index.m3u8"));
                }
                if (str.contains("480")) {
                    linkedHashMap.put("480p", str2.replace("hls.m3u8", "480/index.m3u8"));
                }
                if (str.contains("720")) {
                    linkedHashMap.put("720p", str2.replace("hls.m3u8", "720/index.m3u8"));
                }
                if (str.contains("1080")) {
                    linkedHashMap.put("1080p", str2.replace("hls.m3u8", "1080/index.m3u8"));
                }
                // "Авто" is added after the quality entries, so in a fresh map it comes last in
                // iteration order.
                linkedHashMap.put("Авто", str2);
                ((WebView) serverAdapter.webView).post(new WebViewDestroyer(serverAdapter, 2));
                ((QualitiesCallback) serverAdapter.callback).onQualities(linkedHashMap);
                ((Dialog) serverAdapter.dialog).dismiss();
                return;
            case 1:
                ServerAdapter serverAdapter2 = this.host;
                LinkedHashMap linkedHashMap2 = this.qualities;
                String str3 = this.url;
                serverAdapter2.getClass();
                // Each index marks where a resolution appears. For 1080 the code falls back to
                // "1920x" when "x1080" is absent, so a 1920-wide entry still counts.
                int iIndexOf = str.indexOf("x360");
                int iIndexOf2 = str.indexOf("x480");
                int iIndexOf3 = str.indexOf("x720");
                int iIndexOf4 = str.indexOf(!str.contains("x1080") ? "1920x" : "x1080");
                if (iIndexOf > -1) {
                    Matcher matcherCreateMatcher = ConfigBundle.createMatcher("(index[0-9a-z-.]+)", "compile(...)", str, "matcher(...)");
                    // find(index) searches from the marker onward, so each quality takes the first
                    // index file name after its own resolution.
                    if (!matcherCreateMatcher.find(iIndexOf)) {
                        matchEntire = null;
                    } else {
                        matchEntire = new RegexMatch(matcherCreateMatcher, str);
                    }
                    if (matchEntire != null) {
                        // Group 1 is the index file name. For example, if "x720" is followed by
                        // "index-v2.m3u8", then "b/master.m3u8" becomes "b/index-v2.m3u8" for
                        // 720p.
                        linkedHashMap2.put("360p", str3.replace("master.m3u8", (CharSequence) ((MatchGroups) matchEntire.groupValues()).get(1)));
                    }
                }
                if (iIndexOf2 > -1) {
                    Matcher matcherCreateMatcher2 = ConfigBundle.createMatcher("(index[0-9a-z-.]+)", "compile(...)", str, "matcher(...)");
                    if (!matcherCreateMatcher2.find(iIndexOf2)) {
                        matchEntire = null;
                    } else {
                        matchEntire = new RegexMatch(matcherCreateMatcher2, str);
                    }
                    if (matchEntire != null) {
                        linkedHashMap2.put("480p", str3.replace("master.m3u8", (CharSequence) ((MatchGroups) matchEntire.groupValues()).get(1)));
                    }
                }
                if (iIndexOf3 > -1) {
                    Matcher matcherCreateMatcher3 = ConfigBundle.createMatcher("(index[0-9a-z-.]+)", "compile(...)", str, "matcher(...)");
                    if (!matcherCreateMatcher3.find(iIndexOf3)) {
                        matchEntire = null;
                    } else {
                        matchEntire = new RegexMatch(matcherCreateMatcher3, str);
                    }
                    if (matchEntire != null) {
                        linkedHashMap2.put("720p", str3.replace("master.m3u8", (CharSequence) ((MatchGroups) matchEntire.groupValues()).get(1)));
                    }
                }
                if (iIndexOf4 > -1) {
                    Matcher matcherCreateMatcher4 = ConfigBundle.createMatcher("(index[0-9a-z-.]+)", "compile(...)", str, "matcher(...)");
                    if (!matcherCreateMatcher4.find(iIndexOf4)) {
                        matchEntire = null;
                    } else {
                        matchEntire = new RegexMatch(matcherCreateMatcher4, str);
                    }
                    if (matchEntire != null) {
                        linkedHashMap2.put("1080p", str3.replace("master.m3u8", (CharSequence) ((MatchGroups) matchEntire.groupValues()).get(1)));
                    }
                }
                linkedHashMap2.put("Авто", str3);
                ((WebView) serverAdapter2.webView).post(new WebViewDestroyer(serverAdapter2, 1));
                ((QualitiesCallback) serverAdapter2.callback).onQualities(linkedHashMap2);
                ((Dialog) serverAdapter2.dialog).dismiss();
                return;
            case 2:
                ServerAdapter serverAdapter3 = this.host;
                LinkedHashMap linkedHashMap3 = this.qualities;
                String str4 = this.url;
                serverAdapter3.getClass();
                // The pattern for each quality comes from a setting key: ppql for 360p, ppqs for
                // 480p, ppqh for 720p and ppqf for 1080p. Each is compiled on every call.
                String setting = AppSettings.getSetting("ppql");
                Pattern patternCompile = Pattern.compile(setting);
                Matcher matcher = patternCompile.matcher(str);
                if (!matcher.find(0)) {
                    matchEntire = null;
                } else {
                    matchEntire = new RegexMatch(matcher, str);
                }
                if (matchEntire != null) {
                    // Here the whole match becomes the URL, not a capture group as in kind 1.
                    linkedHashMap3.put("360p", matchEntire.value());
                }
                String setting2 = AppSettings.getSetting("ppqs");
                Pattern patternCompile2 = Pattern.compile(setting2);
                Matcher matcher2 = patternCompile2.matcher(str);
                if (!matcher2.find(0)) {
                    matchEntire = null;
                } else {
                    matchEntire = new RegexMatch(matcher2, str);
                }
                if (matchEntire != null) {
                    linkedHashMap3.put("480p", matchEntire.value());
                }
                String setting3 = AppSettings.getSetting("ppqh");
                Pattern patternCompile3 = Pattern.compile(setting3);
                Matcher matcher3 = patternCompile3.matcher(str);
                if (!matcher3.find(0)) {
                    matchEntire = null;
                } else {
                    matchEntire = new RegexMatch(matcher3, str);
                }
                if (matchEntire != null) {
                    linkedHashMap3.put("720p", matchEntire.value());
                }
                String setting4 = AppSettings.getSetting("ppqf");
                Pattern patternCompile4 = Pattern.compile(setting4);
                Matcher matcher4 = patternCompile4.matcher(str);
                if (!matcher4.find(0)) {
                    matchEntire = null;
                } else {
                    matchEntire = new RegexMatch(matcher4, str);
                }
                if (matchEntire != null) {
                    linkedHashMap3.put("1080p", matchEntire.value());
                }
                // In this branch the "Авто" entry is the URL the playlist was fetched from.
                linkedHashMap3.put("Авто", str4);
                ((WebView) serverAdapter3.webView).post(new WebViewDestroyer(serverAdapter3, 0));
                ((QualitiesCallback) serverAdapter3.callback).onQualities(linkedHashMap3);
                ((Dialog) serverAdapter3.dialog).dismiss();
                return;
            default:
                ServerAdapter serverAdapter4 = this.host;
                LinkedHashMap linkedHashMap4 = this.qualities;
                String str9 = this.url;
                serverAdapter4.getClass();
                // This branch needs the full "/360/index.m3u8" path in the text. It rewrites by
                // replacing "index.m3u8", so "c/index.m3u8" becomes "c/360/index.m3u8".
                if (str.contains("/360/index.m3u8")) {
                    linkedHashMap4.put("360p", str9.replace("index.m3u8", "360/index.m3u8"));
                }
                if (str.contains("/480/index.m3u8")) {
                    linkedHashMap4.put("480p", str9.replace("index.m3u8", "480/index.m3u8"));
                }
                if (str.contains("/720/index.m3u8")) {
                    linkedHashMap4.put("720p", str9.replace("index.m3u8", "720/index.m3u8"));
                }
                if (str.contains("/1080/index.m3u8")) {
                    linkedHashMap4.put("1080p", str9.replace("index.m3u8", "1080/index.m3u8"));
                }
                linkedHashMap4.put("Авто", str9);
                ((WebView) serverAdapter4.webView).post(new WebViewDestroyer(serverAdapter4, 3));
                ((QualitiesCallback) serverAdapter4.callback).onQualities(linkedHashMap4);
                ((Dialog) serverAdapter4.dialog).dismiss();
                return;
        }
    }
}
