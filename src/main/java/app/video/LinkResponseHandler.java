/*
 * Handles the text reply of a page fetch in one of two modes, chosen by the constructor. In mode 0
 * it reads a video page reply for a VideoSource. Errors and timeouts become a message under
 * "msgd". A JSON reply is searched for a Base64-packed url, and patterns kept in AppSettings pull
 * quality links and subtitles from it. An empty reply starts one login attempt through
 * LoginCallback. In mode 1 many handlers share one results map, one AtomicInteger and one url set:
 * each records a redirect target, and the reply that completes the count delivers the map.
 */
package app.video;

import app.prefs.PrefsUtils;

import android.util.Base64;

import util.map.AppSettings;

import app.media2.MatchGroups;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.LoginCallback;

import video.sources.VideoSourceResolver;

import regex.RegexMatch;

public final class LinkResponseHandler implements InputHandler {
    // 0: video page response, 1: redirect collection
    public final int state;
    /**
     * Holds the VideoSource in mode 0 and the shared AtomicInteger counter in mode 1; accept casts
     * it by state, so the pairing with state must hold.
     */
    public final Object payload;
    /**
     * Map handed to the callback; in mode 1 all handlers of one batch share it, so writes are made
     * under its lock.
     */
    public final LinkedHashMap results;
    /**
     * Base URL of the link service, a String, in mode 0; the shared set of requested urls in mode
     * 1.
     */
    public final Object extra;
    public final ResultCallback callback;
    /**
     * In mode 0 the requested play URL, used to build the login host and sent to rz.php; in mode 1
     * the url whose redirect this handler records.
     */
    public final String url;

    /**
     * Mode 0 constructor, used by VideoSource.fetchLinks with a fresh empty map.
     */
    public LinkResponseHandler(VideoSource source, LinkedHashMap results, ResultCallback callback, String url, String extra) {
        this.state = 0;
        this.payload = source;
        this.results = results;
        this.callback = callback;
        this.url = url;
        this.extra = extra;
    }

    /**
     * Mode 1 constructor; every handler of one batch must get the same map, counter and set, since
     * delivery happens when the counter reaches the set's size.
     */
    public LinkResponseHandler(LinkedHashMap results, String url, AtomicInteger counter, Set set, ResultCallback callback) {
        this.state = 1;
        this.results = results;
        this.url = url;
        this.payload = counter;
        this.extra = set;
        this.callback = callback;
    }

    @Override
    public final void accept(String response) {
        switch (this.state) {
            case 0:
                VideoSource self = (VideoSource) this.payload;
                ResultCallback callback = this.callback;
                LinkedHashMap output = this.results;
                String httpParams = this.url;
                String baseUrl = (String) this.extra;
                // Failed fetches arrive as text prefixed "Error: "; only a read timeout adds a
                // user message, and any other error delivers the map unchanged at the end.
                if (response.startsWith("Error: ")) {
                    if (response.contains("Read timed out")) {
                        output.put("msgd", "Время ожидания ответа истекло. Попробуйте сменить зеркало в настройках источника.\n\nВ левом боковом меню перейдите в Настройки\\Настройка источников\\(Название источника)\\Адрес сайта");
                    }
                } else {
                    // With rzps set, the raw reply is Base64-encoded and posted with the play URL
                    // to video/rz.php under the base URL, and VideoLinkParser (mode 10) takes over
                    // delivery, so nothing below runs.
                    if (AppSettings.getBoolean("rzps")) {
                        HashMap<String, String> post = new HashMap<>();
                        // Base64.DEFAULT wraps lines and ends with a newline, and the plain play
                        // URL is appended after the encoded reply.
                        post.put("data", new String(Base64.encode(response.getBytes(), Base64.DEFAULT)) + httpParams);
                        post.put("u", new String(Base64.encode(httpParams.getBytes(), Base64.DEFAULT)));
                        VideoSourceResolver.fetchPage(baseUrl + "video/rz.php", null, post, new VideoLinkParser(output, callback, 10));
                        return;
                    }
                    if (!response.isEmpty()) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Re-serializing gives compact JSON with no whitespace around colons,
                            // which the url pattern below needs.
                            String text = json.toString();
                            // Captures the characters after url":" up to the next quote; with no
                            // match the still-empty map is delivered.
                            Pattern rx = Pattern.compile("url\\\"\\:\\\"([^\"]+)");
                            Matcher mat = rx.matcher(text);
                            RegexMatch regex = !mat.find(0) ? null : new RegexMatch(mat, text);
                            if (regex == null) {
                                callback.deliver(output);
                                return;
                            }
                            if (AppSettings.getBoolean("rzps")) {
                                HashMap<String, String> post2 = new HashMap<>();
                                post2.put("data", new String(Base64.encode(response.getBytes(), Base64.DEFAULT)));
                                post2.put("u", new String(Base64.encode(httpParams.getBytes(), Base64.DEFAULT)));
                                VideoSourceResolver.fetchPage(baseUrl + "video/rz.php", null, post2, new VideoLinkParser(output, callback, 9));
                                return;
                            }
                            String base64Url;
                            // Only a value starting with '#' is decoded; any other leaves
                            // base64Url empty, so no quality or subtitle keys are added.
                            if (((String) ((MatchGroups) regex.groupValues()).get(1)).startsWith("#")) {
                                // Strip the configured junk tokens, then Base64-decode the rest
                                String body = ((String) ((MatchGroups) regex.groupValues()).get(1)).substring(2);
                                // rztd is a regex separator for the token list in rzt; each token
                                // is removed wherever it occurs in the body.
                                String[] parts = AppSettings.getString("rzt").split(AppSettings.getString("rztd"));
                                for (String part : parts) {
                                    body = body.replace(part, "");
                                }
                                // A decode failure prints the trace and delivers the map as it
                                // stands.
                                try {
                                    base64Url = new String(Base64.decode(body, Base64.DEFAULT));
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    callback.deliver(output);
                                    return;
                                }
                            } else {
                                base64Url = "";
                            }
                            if (!base64Url.isEmpty()) {
                                // replaceAll treats "https" as a pattern and turns every
                                // occurrence into "http", so the quality patterns see only http
                                // links.
                                String urlStr = base64Url.replaceAll("https", "http");

                                RegexMatch matched;
                                // Each quality pattern is searched once from the start; group 1 of
                                // the first match becomes that quality's value, and a miss leaves
                                // the key absent. The map keeps insertion order: 360p, 480p, 720p,
                                // 1080p, 1080Up, then Subtitles.
                                Pattern p360 = Pattern.compile(AppSettings.getString("rzpql"));
                                Matcher m360 = p360.matcher(urlStr);
                                matched = !m360.find(0) ? null : new RegexMatch(m360, urlStr);
                                if (matched != null) {
                                    output.put("360p", (String) ((MatchGroups) matched.groupValues()).get(1));
                                }
                                Pattern p480 = Pattern.compile(AppSettings.getString("rzpqs"));
                                Matcher m480 = p480.matcher(urlStr);
                                matched = !m480.find(0) ? null : new RegexMatch(m480, urlStr);
                                if (matched != null) {
                                    output.put("480p", (String) ((MatchGroups) matched.groupValues()).get(1));
                                }
                                Pattern p720 = Pattern.compile(AppSettings.getString("rzpqh"));
                                Matcher m720 = p720.matcher(urlStr);
                                matched = !m720.find(0) ? null : new RegexMatch(m720, urlStr);
                                if (matched != null) {
                                    output.put("720p", (String) ((MatchGroups) matched.groupValues()).get(1));
                                }
                                Pattern p1080 = Pattern.compile(AppSettings.getString("rzpqf"));
                                Matcher m1080 = p1080.matcher(urlStr);
                                matched = !m1080.find(0) ? null : new RegexMatch(m1080, urlStr);
                                if (matched != null) {
                                    output.put("1080p", (String) ((MatchGroups) matched.groupValues()).get(1));
                                }
                                Pattern pUltra = Pattern.compile(AppSettings.getString("rzpqfu"));
                                Matcher mUltra = pUltra.matcher(urlStr);
                                matched = !mUltra.find(0) ? null : new RegexMatch(mUltra, urlStr);
                                if (matched != null) {
                                    output.put("1080Up", (String) ((MatchGroups) matched.groupValues()).get(1));
                                }

                                // Subtitles are searched in the full JSON text, not in the decoded
                                // url string.
                                Pattern pSubs = Pattern.compile(AppSettings.getString("rzpsb"));
                                Matcher mSubs = pSubs.matcher(text);
                                RegexMatch subMatch = !mSubs.find(0) ? null : new RegexMatch(mSubs, text);
                                if (subMatch != null) {
                                    Pattern pFile = Pattern.compile(AppSettings.getString("rzpsbf"));
                                    String block = (String) ((MatchGroups) subMatch.groupValues()).get(1);
                                    Matcher mFile = pFile.matcher(block);
                                    String result = "";
                                    // Each rzpsbf match with both groups adds "group1|group2,"
                                    // with backslashes removed from group 2; e.g. matches (a,
                                    // x.vtt) and (b, y.vtt) give "a|x.vtt,b|y.vtt" once the
                                    // trailing comma is cut.
                                    while (mFile.find()) {
                                        if (mFile.group(1) != null && mFile.group(2) != null) {
                                            result += mFile.group(1) + "|" + mFile.group(2).replace("\\", "") + ",";
                                        }
                                    }
                                    if (!result.isEmpty()) {
                                        String subsStr = result.substring(0, result.length() - 1);
                                        output.put("Subtitles", subsStr);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON object ends up here, and the map gathered
                            // so far, possibly empty, is still delivered below.
                            e.printStackTrace();
                        }
                        callback.deliver(output);
                        return;
                    } else if (!self.enabled) {
                        self.enabled = true;
                        String user = AppSettings.getString("rzlgn");
                        String pass = AppSettings.getString("rzpwd");
                        if (!user.isEmpty() && !pass.isEmpty()) {
                            int idxA = httpParams.indexOf("//");
                            int idxB = httpParams.indexOf("/", idxA + 2);
                            String host = PrefsUtils.concat3(httpParams.substring(0, idxA + 2), httpParams.substring(idxA + 2, idxB), "/ajax/login/");
                            HashMap<String, String> creds = new HashMap<>();
                            creds.put("login_name", user);
                            creds.put("login_password", pass);
                            creds.put("login_not_save", "0");
                            // LoginCallback receives the source, play URL and callback and takes
                            // over delivery; the callback is not called here.
                            VideoSourceResolver.fetchPage(host, null, creds, new LoginCallback(self, httpParams, callback, 9));
                            return;
                        } else {
                            // Without stored credentials, a fresh map holding only the login
                            // message is delivered and results is left unused.
                            LinkedHashMap msgMap = new LinkedHashMap();
                            msgMap.put("msgd", "Для работы данного источника необходимо войти в аккаунт от сайта.\n\nВ левом боковом меню перейдите в Настройки\\Настройка источников\\(Название источника)\\Аккаунт");
                            callback.deliver(msgMap);
                            return;
                        }
                    } else {
                        output.put("msgd", "Для работы данного источника необходимо войти в аккаунт от сайта.\n\nВ левом боковом меню перейдите в Настройки\\Настройка источников\\(Название источника)\\Аккаунт");
                    }
                }
                callback.deliver(output);
                return;

            default:
                AtomicInteger pending = (AtomicInteger) this.payload;
                Set urlSet = (Set) this.extra;

                // Only replies of the form "Location: target" are recorded, as results[url] =
                // target; the map lock keeps handlers of the same batch from writing at once.
                if (response.startsWith("Location: ")) {
                    synchronized (this.results) {
                        this.results.put(this.url, response.replace("Location: ", ""));
                    }
                }
                // Every reply, redirect or not, advances the shared counter; incrementAndGet is
                // atomic, so a single reply sees the count equal the set size and delivers.
                if (pending.incrementAndGet() == urlSet.size()) {
                    this.callback.deliver(this.results);
                }
                break;
        }
    }
}
