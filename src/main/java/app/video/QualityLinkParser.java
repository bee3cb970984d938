/*
 * Fills a caller-owned quality-to-URL map from a fetched playlist or page, with the parse rule
 * chosen by mode. Modes 0, 1, 2 and 4 rewrite url into per-quality variants when the body mentions
 * that quality. Mode 3 takes URLs from regexes stored in settings. Any other mode decodes an
 * embedded Base64 payload locally, or, when flag "vbps" is set, posts the body to a remote
 * endpoint. The map is mutated in place, so existing entries stay unless the same label is put
 * again. Local paths call deliver once, while the remote path leaves delivery to VideoLinkParser.
 */
package app.video;

import android.util.Base64;

import app.media2.MatchGroups;

import config.ConfigBundle;

import video.sources.VideoSourceResolver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import util.map.AppSettings;

import app.prefs.PrefsUtils;

import regex.RegexMatch;

public final class QualityLinkParser implements InputHandler {
    /**
     * An insertion-ordered map from labels such as "360p" to URLs, shared with the caller and
     * handed to the callback when parsing finishes.
     */
    public final LinkedHashMap links;
    /**
     * The template for replace() in modes 0, 1, 2 and 4, the "Авто" value in mode 3, and the "u"
     * parameter in the remote default path.
     */
    public final String url;
    public final ResultCallback callback;
    public final int mode;

    public QualityLinkParser(LinkedHashMap map, String str, ResultCallback resultCallback, int mode) {
        this.mode = mode;
        this.links = map;
        this.url = str;
        this.callback = resultCallback;
    }

    @Override
    public final void accept(String result) {
        switch (this.mode) {
            case 0:
                if (result.contains("360/index.m3u8")) {
                    this.links.put("360p", this.url.replace("index.m3u8", "360/index.m3u8"));
                }
                if (result.contains("480/index.m3u8")) {
                    this.links.put("480p", this.url.replace("index.m3u8", "480/index.m3u8"));
                }
                if (result.contains("720/index.m3u8")) {
                    this.links.put("720p", this.url.replace("index.m3u8", "720/index.m3u8"));
                }
                if (result.contains("1080/index.m3u8")) {
                    this.links.put("1080p", this.url.replace("index.m3u8", "1080/index.m3u8"));
                }
                this.callback.deliver(this.links);
                return;
            case 1:
                // Each quality's number must be followed by a dot. For example, a body containing
                // "720.mp4" with url ".../hls.m3u8" adds "720p" as
                // ".../720.mp4:hls:manifest.m3u8".
                if (result.contains("240.")) {
                    this.links.put("240p", this.url.replace("hls.m3u8", "240.mp4:hls:manifest.m3u8"));
                }
                if (result.contains("360.")) {
                    this.links.put("360p", this.url.replace("hls.m3u8", "360.mp4:hls:manifest.m3u8"));
                }
                if (result.contains("480.")) {
                    this.links.put("480p", this.url.replace("hls.m3u8", "480.mp4:hls:manifest.m3u8"));
                }
                if (result.contains("720.")) {
                    this.links.put("720p", this.url.replace("hls.m3u8", "720.mp4:hls:manifest.m3u8"));
                }
                if (result.contains("1080.")) {
                    this.links.put("1080p", this.url.replace("hls.m3u8", "1080.mp4:hls:manifest.m3u8"));
                }
                this.callback.deliver(this.links);
                return;
            case 2:
                // Unlike mode 0, a slash is required before the number, so "a1080/index.m3u8" adds
                // 1080p in mode 0 but not here.
                if (result.contains("/360/index.m3u8")) {
                    this.links.put("360p", this.url.replace("index.m3u8", "360/index.m3u8"));
                }
                if (result.contains("/480/index.m3u8")) {
                    this.links.put("480p", this.url.replace("index.m3u8", "480/index.m3u8"));
                }
                if (result.contains("/720/index.m3u8")) {
                    this.links.put("720p", this.url.replace("index.m3u8", "720/index.m3u8"));
                }
                if (result.contains("/1080/index.m3u8")) {
                    this.links.put("1080p", this.url.replace("index.m3u8", "1080/index.m3u8"));
                }
                this.callback.deliver(this.links);
                return;
            case 3:
                // Each quality's pattern comes from settings, and the URL is whatever RegexMatch.c()
                // yields for the first match. A missing match just leaves that label out.
                String str = AppSettings.getConfigString("ppql");
                // Throws NullPointerException if the setting is null, before any matching starts.
                Intrinsics.checkNotNullParameter(str, "pattern");
                Pattern pattern360 = Pattern.compile(str);
                Intrinsics.checkNotNullExpressionValue(pattern360, "compile(...)");
                Intrinsics.checkNotNullParameter(result, "input");
                Matcher matcher360 = pattern360.matcher(result);
                Intrinsics.checkNotNullExpressionValue(matcher360, "matcher(...)");
                RegexMatch regexMatch360 = !matcher360.find(0) ? null : new RegexMatch(matcher360, result);
                if (regexMatch360 != null) {
                    // If the match yields null, a null value is stored under the label.
                    this.links.put("360p", regexMatch360.value());
                }

                // The same steps repeat with settings "ppqs", "ppqh" and "ppqf" for 480p, 720p and
                // 1080p.
                String str2 = AppSettings.getConfigString("ppqs");
                Intrinsics.checkNotNullParameter(str2, "pattern");
                Pattern pattern480 = Pattern.compile(str2);
                Intrinsics.checkNotNullExpressionValue(pattern480, "compile(...)");
                Intrinsics.checkNotNullParameter(result, "input");
                Matcher matcher480 = pattern480.matcher(result);
                Intrinsics.checkNotNullExpressionValue(matcher480, "matcher(...)");
                RegexMatch regexMatch480 = !matcher480.find(0) ? null : new RegexMatch(matcher480, result);
                if (regexMatch480 != null) {
                    this.links.put("480p", regexMatch480.value());
                }

                String str3 = AppSettings.getConfigString("ppqh");
                Intrinsics.checkNotNullParameter(str3, "pattern");
                Pattern pattern720 = Pattern.compile(str3);
                Intrinsics.checkNotNullExpressionValue(pattern720, "compile(...)");
                Intrinsics.checkNotNullParameter(result, "input");
                Matcher matcher720 = pattern720.matcher(result);
                Intrinsics.checkNotNullExpressionValue(matcher720, "matcher(...)");
                RegexMatch regexMatch720 = !matcher720.find(0) ? null : new RegexMatch(matcher720, result);
                if (regexMatch720 != null) {
                    this.links.put("720p", regexMatch720.value());
                }

                String str4 = AppSettings.getConfigString("ppqf");
                Intrinsics.checkNotNullParameter(str4, "pattern");
                Pattern pattern1080 = Pattern.compile(str4);
                Intrinsics.checkNotNullExpressionValue(pattern1080, "compile(...)");
                Intrinsics.checkNotNullParameter(result, "input");
                Matcher matcher1080 = pattern1080.matcher(result);
                Intrinsics.checkNotNullExpressionValue(matcher1080, "matcher(...)");
                RegexMatch regexMatch1080 = !matcher1080.find(0) ? null : new RegexMatch(matcher1080, result);
                if (regexMatch1080 != null) {
                    this.links.put("1080p", regexMatch1080.value());
                }
                // Added on every mode 3 call, so the map always has at least this entry, and it
                // comes after the qualities unless the key already existed.
                this.links.put("Авто", this.url);
                this.callback.deliver(this.links);
                return;

            case 4:
                // Only the bare digits are tested, so any occurrence counts. For example, a
                // resolution such as "1280x720" anywhere in the body adds 720p.
                if (result.contains("240")) {
                    this.links.put("240p", this.url.replace("hls.m3u8", "240.mp4:hls:manifest.m3u8"));
                }
                if (result.contains("360")) {
                    this.links.put("360p", this.url.replace("hls.m3u8", "360.mp4:hls:manifest.m3u8"));
                }
                if (result.contains("480")) {
                    this.links.put("480p", this.url.replace("hls.m3u8", "480.mp4:hls:manifest.m3u8"));
                }
                if (result.contains("720")) {
                    this.links.put("720p", this.url.replace("hls.m3u8", "720.mp4:hls:manifest.m3u8"));
                }
                if (result.contains("1080")) {
                    this.links.put("1080p", this.url.replace("hls.m3u8", "1080.mp4:hls:manifest.m3u8"));
                }
                this.callback.deliver(this.links);
                return;

            default:
                // Without the flag, the payload is decoded on the device; with it, the body is
                // sent to the server.
                if (!AppSettings.getConfigFlag("vbps")) {
                    // ".+" is greedy, so the capture runs to the last quote on the same line, not
                    // the first.
                    Pattern patternFile = Pattern.compile("'file':\\s'(.+)'");
                    Intrinsics.checkNotNullExpressionValue(patternFile, "compile(...)");
                    Intrinsics.checkNotNullParameter(result, "input");
                    Matcher matcherFile = patternFile.matcher(result);
                    Intrinsics.checkNotNullExpressionValue(matcherFile, "matcher(...)");
                    RegexMatch regexMatchFile = !matcherFile.find(0) ? null : new RegexMatch(matcherFile, result);
                    if (regexMatchFile == null) {
                        // A body with no 'file' entry delivers the map unchanged.
                        this.callback.deliver(this.links);
                    } else {
                        // The first two characters of the capture are dropped before cleanup and
                        // decoding.
                        String asString = ((String) ((MatchGroups) regexMatchFile.groupValues()).get(1)).substring(2);
                        // Strip the configured filler tokens before Base64-decoding the payload
                        for (String str5 : AppSettings.getConfigString("vbt").split(AppSettings.getConfigString("vbtd"))) {
                            asString = asString.replace(str5, "");
                        }
                        String str6;
                        try {
                            // Flag 0 is Base64.DEFAULT, and the bytes become a String using the
                            // platform default charset.
                            str6 = new String(Base64.decode(asString, 0));
                        } catch (IllegalArgumentException e) {
                            // On malformed Base64, the map is delivered as it stands.
                            this.callback.deliver(this.links);
                            return;
                        }
                        Matcher m240 = ConfigBundle.compileMatcher("\\[240p]([^\\s]*)", "compile(...)", str6, "matcher(...)");
                        RegexMatch r240 = !m240.find(0) ? null : new RegexMatch(m240, str6);
                        Matcher m360 = ConfigBundle.compileMatcher("\\[360p]([^\\s]*)", "compile(...)", str6, "matcher(...)");
                        RegexMatch r360 = !m360.find(0) ? null : new RegexMatch(m360, str6);
                        Matcher m480 = ConfigBundle.compileMatcher("\\[480p]([^\\s]*)", "compile(...)", str6, "matcher(...)");
                        RegexMatch r480 = !m480.find(0) ? null : new RegexMatch(m480, str6);
                        Matcher m720 = ConfigBundle.compileMatcher("\\[720p]([^\\s]*)", "compile(...)", str6, "matcher(...)");
                        RegexMatch r720 = !m720.find(0) ? null : new RegexMatch(m720, str6);
                        Matcher m1080 = ConfigBundle.compileMatcher("\\[1080p]([^\\s]*)", "compile(...)", str6, "matcher(...)");
                        RegexMatch r1080 = !m1080.find(0) ? null : new RegexMatch(m1080, str6);
                        // Entries are put in ascending quality order after all five searches, and
                        // qualities not found are skipped.
                        if (r240 != null) {
                            this.links.put("240p", (String) ((MatchGroups) r240.groupValues()).get(1));
                        }
                        if (r360 != null) {
                            this.links.put("360p", (String) ((MatchGroups) r360.groupValues()).get(1));
                        }
                        if (r480 != null) {
                            this.links.put("480p", (String) ((MatchGroups) r480.groupValues()).get(1));
                        }
                        if (r720 != null) {
                            this.links.put("720p", (String) ((MatchGroups) r720.groupValues()).get(1));
                        }
                        if (r1080 != null) {
                            this.links.put("1080p", (String) ((MatchGroups) r1080.groupValues()).get(1));
                        }

                        // Subtitles are read from the raw body, not from the decoded text.
                        Matcher matcherSub = ConfigBundle.compileMatcher("'subtitle':\\s'(.+)'", "compile(...)", result, "matcher(...)");
                        RegexMatch regexMatchSub = !matcherSub.find(0) ? null : new RegexMatch(matcherSub, result);
                        if (regexMatchSub != null) {
                            String subString = (String) ((MatchGroups) regexMatchSub.groupValues()).get(1);
                            // Each entry is a word label in brackets followed by an https URL up
                            // to the next comma.
                            Matcher futex = Pattern.compile("\\[(\\w+)](https[^,]+)").matcher(subString);
                            // Subtitles are joined as "label|url" entries separated by commas
                            String concatenated = "";
                            while (futex.find()) {
                                if (futex.group(1) != null && futex.group(2) != null) {
                                    concatenated = PrefsUtils.newBuilder(concatenated).append(futex.group(1)).append("|").append(futex.group(2)).append(",").toString();
                                }
                            }
                            if (!concatenated.isEmpty()) {
                                this.links.put("Subtitles", concatenated.substring(0, concatenated.length() - 1));
                            }
                        }
                        this.callback.deliver(this.links);
                    }
                } else {
                    String path;
                    // The "api2" setting selects the alternative base URL; any other value uses
                    // the default one.
                    if (AppSettings.getApiVersion().equals("api2")) {
                        path = AppSettings.getApi2Url();
                    } else {
                        path = AppSettings.getApiUrl();
                    }
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Base64.DEFAULT inserts line breaks into long output, and the bytes come from
                    // the platform default charset.
                    String encodedData = new String(Base64.encode(result.getBytes(), 0));
                    params.put("data", encodedData);
                    params.put("u", new String(Base64.encode(this.url.getBytes(), 0)));
                    String fullUrl = path + "video/vb.php";
                    // VideoLinkParser mode 13 receives the same map and callback, so delivery for
                    // this path happens there.
                    VideoSourceResolver.fetchPage(fullUrl, null, params, new VideoLinkParser(this.links, this.callback, 13));
                }
                return;
        }
    }

    /**
     * Fixes mode at 5, which has no case of its own and so always runs the default branch.
     */
    public QualityLinkParser(ResultCallback resultCallback, LinkedHashMap map, String str) {
        this.mode = 5;
        this.callback = resultCallback;
        this.links = map;
        this.url = str;
    }
}
