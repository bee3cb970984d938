/*
 * Turns a fetched video page into a map of stream entries for a ResultCallback, picking one of
 * three page formats by mode. For each format, a setting flag decides the route. When the flag is
 * on, the page text and its URL are posted Base64-encoded to a configured server endpoint.
 * Otherwise the page is parsed locally with regexes. Local parsing either delivers the map at once
 * or finds a playlist or file URL, fetches it, and hands the map and callback to
 * QualityLinkParser. Settings are read afresh on every accept call, while the fields stay fixed
 * from construction.
 */
package app.video;

import android.util.Base64;

import util.map.AppSettings;

import app.media2.MatchGroups;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import video.sources.VideoSourceResolver;

/**
 * All three fields are final and set only by the constructor, so a fetcher's branch, receiver and
 * page URL cannot change between accept calls.
 */
public final class VideoSourceFetcher implements InputHandler {
    /**
     * 0 selects the bracketed-quality format and 1 the hls JSON format; every other value,
     * negative ones included, falls to the default Playerjs branch.
     */
    public final int mode;
    public final ResultCallback callback;
    /**
     * Used only on the server routes, where it is sent Base64-encoded as the "u" field.
     */
    public final String pageUrl;

    public VideoSourceFetcher(int mode, ResultCallback callback, String pageUrl) {
        this.mode = mode;
        this.callback = callback;
        this.pageUrl = pageUrl;
    }

    @Override
    public final void accept(String data) {
        // Capture group index for case 1's lookups; group 1 is the parenthesised part of each
        // pattern there.
        int i = 1;
        String pageUrl = this.pageUrl;
        // Declared before the switch but assigned only in case 0's local branch, so it stays null
        // on every other path.
        regex.RegexMatch qualityMatch1080 = null;
        ResultCallback resultCallback = this.callback;
        switch (this.mode) {
            case 0:
                LinkedHashMap streamD = new LinkedHashMap();
                if (AppSettings.isEnabled("khps")) {
                    // Parsing is done server-side: send the page and its URL Base64-encoded
                    String apiUrl = AppSettings.apiMode().equals("api2") ? AppSettings.api2Url() : AppSettings.apiUrl();
                    HashMap body = new HashMap();
                    byte[] res = data.getBytes();
                    // Flag 0 is Base64.DEFAULT, which pads the output and wraps it with line
                    // breaks; getBytes uses the platform default charset.
                    String vainData = new String(Base64.encode(res, 0));
                    body.put("data", vainData);
                    byte[] urlData = pageUrl.getBytes();
                    String vainUrl = new String(Base64.encode(urlData, 0));
                    body.put("u", vainUrl);
                    // accept does not call the callback on this route; the empty map and the
                    // callback are handed to VideoLinkParser along with 4.
                    VideoSourceResolver.fetchPage(apiUrl + "video/kh.php", null, body, new VideoLinkParser(streamD, resultCallback, 4));
                } else {
                    // Each quality pattern takes everything after its tag up to the first
                    // whitespace, and only the first occurrence counts. For example, "[360]a.mp4
                    // [720]b.mp4" yields 360p=a.mp4 and 720p=b.mp4.
                    String regex240 = "\\[240]([^\\s]*)";
                    Pattern pattern240 = Pattern.compile(regex240);
                    Matcher matcher240 = pattern240.matcher(data);
                    regex.RegexMatch qualityMatch240 = !matcher240.find(0) ? null : new regex.RegexMatch(matcher240, data);
                    String regex360 = "\\[360]([^\\s]*)";
                    Pattern pattern360 = Pattern.compile(regex360);
                    Matcher quality360Matcher = pattern360.matcher(data);
                    regex.RegexMatch qualityMatch360 = !quality360Matcher.find(0) ? null : new regex.RegexMatch(quality360Matcher, data);
                    String regex480 = "\\[480]([^\\s]*)";
                    Pattern patternE480 = Pattern.compile(regex480);
                    Matcher matcher480 = patternE480.matcher(data);
                    regex.RegexMatch qualityMatchE480 = !matcher480.find(0) ? null : new regex.RegexMatch(matcher480, data);
                    String regex720 = "\\[720]([^\\s]*)";
                    Pattern pattern720 = Pattern.compile(regex720);
                    Matcher matcher720 = pattern720.matcher(data);
                    regex.RegexMatch qualityMatch720 = !matcher720.find(0) ? null : new regex.RegexMatch(matcher720, data);
                    String s1080 = "\\[1080]([^\\s]*)";
                    Pattern patternE1080 = Pattern.compile(s1080);
                    Matcher matcher1080 = patternE1080.matcher(data);
                    if (matcher1080.find(0)) {
                        qualityMatch1080 = new regex.RegexMatch(matcher1080, data);
                    }
                    // Entries go into the LinkedHashMap from lowest to highest quality, so the
                    // receiver sees them in ascending order whichever order the tags appear in the
                    // page.
                    if (qualityMatch240 != null) {
                        String string240 = (String) ((MatchGroups) qualityMatch240.groupValues()).get(1);
                        streamD.put("240p", string240);
                    }
                    if (qualityMatch360 != null) {
                        String string360 = (String) ((MatchGroups) qualityMatch360.groupValues()).get(1);
                        streamD.put("360p", string360);
                    }
                    if (qualityMatchE480 != null) {
                        String string480 = (String) ((MatchGroups) qualityMatchE480.groupValues()).get(1);
                        streamD.put("480p", string480);
                    }
                    if (qualityMatch720 != null) {
                        String string720 = (String) ((MatchGroups) qualityMatch720.groupValues()).get(1);
                        streamD.put("720p", string720);
                    }
                    if (qualityMatch1080 != null) {
                        String string1080 = (String) ((MatchGroups) qualityMatch1080.groupValues()).get(1);
                        streamD.put("1080p", string1080);
                    }
                    // Delivered even when no tag matched, in which case the map is empty.
                    resultCallback.deliver(streamD);
                }
                break;

            case 1:
                LinkedHashMap streamD2 = new LinkedHashMap();
                // A page carrying this blocked-content notice gets only a "msgd" entry with a
                // region-block explanation and skips all parsing.
                if (data.contains("Данный контент заблокирован в")) {
                    streamD2.put("msgd", "Видео заблокировано в вашем регионе.\n\n" + ("Если используете VPN, то необходимо сменить страну в VPN или отключите его.\n\nЕсли используете проксирование ссылок, то попробуйте сменить страну или отключить проксирование для данного источника."));
                } else {
                    if (AppSettings.isEnabled("pps")) {
                        String apiUrl2 = AppSettings.apiMode().equals("api2") ? AppSettings.api2Url() : AppSettings.apiUrl();
                        HashMap body2 = new HashMap();
                        byte[] res2 = data.getBytes();
                        String vainData2 = new String(Base64.encode(res2, 0));
                        body2.put("data", vainData2);
                        byte[] urlData2 = pageUrl.getBytes();
                        String vainUrl2 = new String(Base64.encode(urlData2, 0));
                        body2.put("u", vainUrl2);
                        VideoSourceResolver.fetchPage(apiUrl2 + "video/p.php", null, body2, new VideoLinkParser(streamD2, resultCallback, 8));
                        // This break skips the shared delivery after the branch, because
                        // VideoLinkParser now holds the map and callback.
                        break;
                    } else {
                        // Matches the JSON-escaped URL after "hls":", whose slashes appear as \/
                        // in the page; only lowercase letters, digits, colon, slash, backslash,
                        // dot and underscore are accepted.
                        String regexM3u8 = "\\\"hls\\\":\\\"([a-z:\\\\\\/0-9._]+)";
                        Pattern pattern = Pattern.compile(regexM3u8);
                        Matcher matcher = pattern.matcher(data);
                        regex.RegexMatch matchGroup = !matcher.find(0) ? null : new regex.RegexMatch(matcher, data);
                        if (matchGroup != null) {
                            String subRex1 = "ru_subtitle=\"([^\"]+)";
                            Pattern regexSub1 = Pattern.compile(subRex1);
                            Matcher subMatch = regexSub1.matcher(data);
                            regex.RegexMatch subRuMatch = !subMatch.find(0) ? null : new regex.RegexMatch(subMatch, data);
                            // Builds "Language|url" pairs joined by commas, such as
                            // "Russian|r.vtt,English|e.vtt"; it stays empty when neither subtitle
                            // attribute is present.
                            String enStringBuilder = "";
                            if (subRuMatch != null) {
                                String ruSubtitle = (String) ((MatchGroups) subRuMatch.groupValues()).get(i);
                                enStringBuilder = enStringBuilder + "Russian|" + ruSubtitle;
                            }
                            String subRex2 = "en_subtitle=\"([^\"]+)";
                            Pattern regexSub2 = Pattern.compile(subRex2);
                            Matcher subMatcher = regexSub2.matcher(data);
                            regex.RegexMatch subEnMatch = !subMatcher.find(0) ? null : new regex.RegexMatch(subMatcher, data);
                            if (subEnMatch != null) {
                                String enSubtitle = (String) ((MatchGroups) subEnMatch.groupValues()).get(i);
                                // The comma goes in only when a Russian entry already exists, so
                                // an English-only result has no leading separator.
                                if (!enStringBuilder.isEmpty()) {
                                    enStringBuilder = enStringBuilder + ",";
                                }
                                StringBuilder sb = new StringBuilder(enStringBuilder);
                                sb.append("English|");
                                sb.append(enSubtitle);
                                enStringBuilder = sb.toString();
                            }
                            if (!enStringBuilder.isEmpty()) {
                                streamD2.put("Subtitles", enStringBuilder);
                            }
                            String videoUrl3 = (String) ((MatchGroups) matchGroup.groupValues()).get(i);
                            String streamUrl = videoUrl3.replace("\\", "");
                            HashMap headers = new HashMap();
                            // The playlist request carries a Referer taken from the "prr" setting.
                            headers.put("Referer", AppSettings.getString("prr"));
                            // QualityLinkParser receives the map (possibly already holding
                            // Subtitles) and the playlist URL; the break below skips the empty-map
                            // delivery.
                            VideoSourceResolver.fetchPage(streamUrl, headers, null, new QualityLinkParser(streamD2, streamUrl, resultCallback, 3));
                            break;
                        }
                    }
                }
                // Reached for a blocked page or when no hls URL was found; in the second case the
                // map is empty.
                resultCallback.deliver(streamD2);
                break;

            default:
                LinkedHashMap streamD3 = new LinkedHashMap();
                if (AppSettings.isEnabled("vdps")) {
                    String vdPs = AppSettings.apiMode().equals("api2") ? AppSettings.api2Url() : AppSettings.apiUrl();
                    HashMap body3 = new HashMap();
                    byte[] res3 = data.getBytes();
                    String vainData3 = new String(Base64.encode(res3, 0));
                    body3.put("data", vainData3);
                    byte[] urlbytes = pageUrl.getBytes();
                    String vainUrl3 = new String(Base64.encode(urlbytes, 0));
                    body3.put("u", vainUrl3);
                    VideoSourceResolver.fetchPage(vdPs + "video/vd.php", null, body3, new VideoLinkParser(streamD3, resultCallback, 12));
                } else {
                    // The greedy .* runs to the last closing quote and parenthesis on the line, so
                    // the capture is the whole quoted Playerjs argument.
                    String base64PlayerRegex = "Playerjs\\(\"(.*)\"\\)";
                    Pattern playjsP = Pattern.compile(base64PlayerRegex);
                    Matcher playerMatcher = playjsP.matcher(data);
                    regex.RegexMatch playerMatch = !playerMatcher.find(0) ? null : new regex.RegexMatch(playerMatcher, data);
                    if (playerMatch != null) {
                        String listHexon = (String) ((MatchGroups) playerMatch.groupValues()).get(1);
                        // The first two characters of the argument are dropped before any filler
                        // is removed.
                        String firstInput = listHexon.substring(2);
                        String[] replaceList = {"//UzlkYWwzQQ==", "//QVNEYWwxMA==", "//U2hnbGEyMTM=", "//YWxzMjNTS0E=",
                                "//ZGZzbHMzYXIuY28vbW92aWVzL2UwYjRkYzFmMGQwNTQwODlmMGRiYzE0MDlhZjVkZDc1ZTE5YzU0MjYvZDg4MGZmMDgzNDUwNjc2MDcyYWQ0Njc4NTc5YzExY2Q6MjAxOTExMDcwMDo5N2M2M2JjNjViLzcyMC5tcDQiLCAiY3VpZCI6ICJlMGI0ZGMxZjBkMDU0MDg5ZjBkYmMxNDA5YWY1ZGQ3NWUxOWM1NDI2IiwgImZvcmJpZGRlbl9xdWFsaXR5IjogItCQ0LLRgtC+",
                                "//ZGZzbHMz"};
                        // Strip the filler chunks inserted into the Base64 payload before decoding it
                        String toScrambleList = firstInput;
                        int i3 = 0;
                        // Order matters: the fifth entry begins with the sixth, so removing the
                        // sixth first would leave the rest of the fifth in the payload.
                        while (i3 < 6) {
                            String dev = replaceList[i3];
                            toScrambleList = toScrambleList.replace(dev, "");
                            i3++;
                        }
                        String toScrambleString = toScrambleList;
                        // A cleaned payload that is not valid Base64 delivers the empty map.
                        byte[] result;
                        try {
                            result = Base64.decode(toScrambleString, 0);
                        } catch (IllegalArgumentException e) {
                            resultCallback.deliver(streamD3);
                            break;
                        }
                        // Decoded bytes become text with the platform default charset before the
                        // file URL is searched.
                        String hexInput = new String(result);
                        // Expects a single whitespace character after the colon and a URL of
                        // lowercase letters, digits, slashes, colons and dots only.
                        String filePatterm = "file\\\":\\s\\\"([\\/a-z0-9:\\.]+)";
                        Pattern fullMatchPatter = Pattern.compile(filePatterm);
                        Matcher quoiMatcher = fullMatchPatter.matcher(hexInput);
                        regex.RegexMatch matchGroup2 = !quoiMatcher.find(0) ? null : new regex.RegexMatch(quoiMatcher, hexInput);
                        if (matchGroup2 != null) {
                            String videoUrl = "https:" + ((String) ((MatchGroups) matchGroup2.groupValues()).get(1));
                            VideoSourceResolver.fetchPage(videoUrl, null, null, new QualityLinkParser(streamD3, videoUrl, resultCallback, 4));
                            break;
                        }
                    }
                    // Reached when there is no Playerjs call or no file URL in the decoded text,
                    // and delivers the empty map.
                    resultCallback.deliver(streamD3);
                }
                break;
        }
    }
}
