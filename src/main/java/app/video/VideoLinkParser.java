/*
 * Parses the text returned by a fetch into links keyed by quality, then delivers that map through
 * the callback. The mode picks the format. Mode 0 scans a file:"..." value. Mode 5 fetches a
 * second page and chains to a mode 6 parser, which applies three regexes from settings. Mode 11
 * builds a link from a src value. Every other mode passes a "#7…1" payload and a pattern from
 * settings to extractStreams. The results map is passed in by the caller, and mode 5 hands it to
 * the mode 6 parser, so entries build up in one shared map.
 */
package app.video;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

import video.sources.VideoSourceResolver;

import decoders.UrlDecoder;

import util.map.AppSettings;

public final class VideoLinkParser implements InputHandler {

    /**
     * Picks the format branch in accept; the second constructor fixes it at 5.
     */
    public final int mode;
    public final ResultCallback callback;
    /**
     * Owned by the caller and filled in place; the same instance is delivered, not a copy.
     */
    public final LinkedHashMap<String, String> results;

    public VideoLinkParser(LinkedHashMap linkedHashMap, ResultCallback resultCallback, int mode) {
        this.mode = mode;
        this.results = linkedHashMap;
        this.callback = resultCallback;
    }

    @Override // app.video.InputHandler
    public final void accept(String html) {
        String quality;
        switch (this.mode) {
            case 0:
                // Captures the text after file:" up to the next double quote.
                MatchResult dMatcher = new Regex("file:\\\"([^\"]+)").find(html, 0);
                if (dMatcher != null) {
                    String matcher = dMatcher.getGroupValues().get(1);
                    // "p]" marks a bracketed list such as "[360p]u1,[720p]u2". Each tag regex
                    // reads up to the next comma, giving 360p=u1 and 720p=u2 with no 1080p entry.
                    if (matcher.contains("p]")) {
                        MatchResult match360 = new Regex("\\[360p\\]([^,]+)").find(matcher, 0);
                        MatchResult match720 = new Regex("\\[720p\\]([^,]+)").find(matcher, 0);
                        MatchResult match1080 = new Regex("\\[1080p\\]([^,]+)").find(matcher, 0);
                        if (match360 != null) {
                            this.results.put("360p", match360.getGroupValues().get(1));
                        }
                        if (match720 != null) {
                            this.results.put("720p", match720.getGroupValues().get(1));
                        }
                        if (match1080 != null) {
                            this.results.put("1080p", match1080.getGroupValues().get(1));
                        }
                    } else {
                        // A single URL is labelled by the first filename marker found, checked
                        // from 360p up; "x_720p.mp4" gives 720p. With no marker, nothing is
                        // stored.
                        if (matcher.contains("360p.mp4")) {
                            quality = "360p";
                        } else if (matcher.contains("720p.mp4")) {
                            quality = "720p";
                        } else {
                            quality = matcher.contains("1080p.mp4") ? "1080p" : "";
                        }
                        if (!quality.isEmpty()) {
                            this.results.put(quality, matcher);
                        }
                    }
                }
                this.callback.deliver(this.results);
                return;
            case 1:
                // These stream modes differ only in the settings key. Parsing runs only when the
                // reply starts with "#7", ends with "1" and the pattern is non-empty. Otherwise
                // the map is delivered unchanged.
                String aspt = AppSettings.get("asspt");
                if (html.startsWith("#7") && html.endsWith("1") && !aspt.isEmpty()) {
                    VideoSourceResolver.extractStreams(html, aspt, this.results);
                }
                this.callback.deliver(this.results);
                return;
            case 2:
                String cmpt = AppSettings.get("cmspt");
                if (html.startsWith("#7") && html.endsWith("1") && !cmpt.isEmpty()) {
                    VideoSourceResolver.extractStreams(html, cmpt, this.results);
                }
                this.callback.deliver(this.results);
                return;
            case 3:
                String hspt = AppSettings.get("hspt");
                if (html.startsWith("#7") && html.endsWith("1") && !hspt.isEmpty()) {
                    VideoSourceResolver.extractStreams(html, hspt, this.results);
                }
                this.callback.deliver(this.results);
                return;
            case 4:
                String khspt = AppSettings.get("khspt");
                if (html.startsWith("#7") && html.endsWith("1") && !khspt.isEmpty()) {
                    VideoSourceResolver.extractStreams(html, khspt, this.results);
                }
                this.callback.deliver(this.results);
                return;
            case 5:
                // A null reply skips parsing and delivers the map as it stands.
                if (html != null) {
                    if (!html.equals("block")) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("Referer", AppSettings.get("kr2"));
                        // The reply is appended to the "ku" base and fetched with a Referer from
                        // "kr2". The mode 6 parser shares this map and callback, so it does the
                        // delivery and this branch returns without delivering.
                        VideoSourceResolver.fetchPage(AppSettings.get("ku") + html, hashMap, null, new VideoLinkParser(this.results, this.callback, 6));
                        return;
                    }
                    // A "block" reply stores a fixed message under "msg" instead of any quality
                    // key.
                    this.results.put("msg", "Видео запрещено к просмотру в данной стране");
                }
                this.callback.deliver(this.results);
                return;
            case 6:
                if (html != null) {
                    // Each pattern comes from settings. Group 1 is read only when the pattern has
                    // a capture group, since group 0 is always the whole match.
                    MatchResult match360p = new Regex(AppSettings.get("kcpt")).find(html, 0);
                    MatchResult match480p = new Regex(AppSettings.get("kcpt1")).find(html, 0);
                    MatchResult match720p = new Regex(AppSettings.get("kcpt2")).find(html, 0);
                    if (match360p != null && match360p.getGroupValues().size() > 1) {
                        String link360 = match360p.getGroupValues().get(1);
                        // Values that start with neither "//" nor "http" are run through
                        // UrlDecoder first.
                        if (!link360.startsWith("//") && !link360.startsWith("http")) {
                            link360 = UrlDecoder.decode(link360);
                        }
                        String hls = !link360.isEmpty() ? link360.contains("http") ? link360 : "http:" + link360 : "";
                        if (!hls.isEmpty()) {
                            this.results.put("360p", hls);
                        }
                    }
                    if (match480p != null && match480p.getGroupValues().size() > 1) {
                        String link480 = match480p.getGroupValues().get(1);
                        if (!link480.startsWith("//") && !link480.startsWith("http")) {
                            link480 = UrlDecoder.decode(link480);
                        }
                        // Same normalisation as for 360p, stored under "480p".
                        String hls480 = !link480.isEmpty() ? link480.contains("http") ? link480 : "http:" + link480 : "";
                        if (!hls480.isEmpty()) {
                            this.results.put("480p", hls480);
                        }
                    }
                    if (match720p != null && match720p.getGroupValues().size() > 1) {
                        String link720 = match720p.getGroupValues().get(1);
                        if (!link720.startsWith("//") && !link720.startsWith("http")) {
                            link720 = UrlDecoder.decode(link720);
                        }
                        // Same normalisation again, stored under "720p".
                        String hls720 = !link720.isEmpty() ? link720.contains("http") ? link720 : "http:" + link720 : "";
                        if (!hls720.isEmpty()) {
                            this.results.put("720p", hls720);
                        }
                    }
                }
                this.callback.deliver(this.results);
                return;
            case 7:
                String kpt = AppSettings.get("kspt");
                if (html.startsWith("#7") && html.endsWith("1") && !kpt.isEmpty()) {
                    VideoSourceResolver.extractStreams(html, kpt, this.results);
                }
                this.callback.deliver(this.results);
                return;
            case 8:
                String pspt = AppSettings.get("pspt");
                if (html.startsWith("#7") && html.endsWith("1") && !pspt.isEmpty()) {
                    VideoSourceResolver.extractStreams(html, pspt, this.results);
                }
                this.callback.deliver(this.results);
                return;
            case 9:
                String rspt = AppSettings.get("rzspt");
                if (html.startsWith("#7") && html.endsWith("1") && !rspt.isEmpty()) {
                    VideoSourceResolver.extractStreams(html, rspt, this.results);
                }
                this.callback.deliver(this.results);
                return;
            case 10:
                // Reads the same "kspt" key as mode 7, so the two modes parse identically.
                String rpt = AppSettings.get("kspt");
                if (html.startsWith("#7") && html.endsWith("1") && !rpt.isEmpty()) {
                    VideoSourceResolver.extractStreams(html, rpt, this.results);
                }
                this.callback.deliver(this.results);
                return;
            case 11:
                // Expects "src:", one whitespace character, then a double quote. The captured path
                // gets a fixed host prefix and is stored as the only entry, "360p".
                MatchResult srcMatch = new Regex("src:\\s\\\"([^\"]+)").find(html, 0);
                if (srcMatch != null) {
                    String value = srcMatch.getGroupValues().get(1);
                    if (value != null) {
                        this.results.put("360p", "https://video.sibnet.ru" + value);
                    }
                }
                this.callback.deliver(this.results);
                return;
            case 12:
                String vdspt = AppSettings.get("vdspt");
                if (html.startsWith("#7") && html.endsWith("1") && !vdspt.isEmpty()) {
                    VideoSourceResolver.extractStreams(html, vdspt, this.results);
                }
                this.callback.deliver(this.results);
                return;
            default:
                // Any mode without its own case, 13 and up or below 0, uses the "vbspt" pattern.
                String vrspt = AppSettings.get("vbspt");
                if (html.startsWith("#7") && html.endsWith("1") && !vrspt.isEmpty()) {
                    VideoSourceResolver.extractStreams(html, vrspt, this.results);
                }
                this.callback.deliver(this.results);
                return;
        }
    }

    /**
     * Fixes the mode at 5; note the argument order is the reverse of the three-argument
     * constructor.
     */
    public VideoLinkParser(ResultCallback resultCallback, LinkedHashMap linkedHashMap) {
        this.mode = 5;
        this.callback = resultCallback;
        this.results = linkedHashMap;
    }
}
