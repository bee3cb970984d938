/*
 * Resolves a video page URL into an ordered map of quality labels to stream links, which is passed
 * to a ResultCallback. loadByType records the chosen source id in settings and routes either to a
 * decoder or to a resolver whose sourceType picks a branch in dispatchRequest. Each branch adds
 * referer or origin headers and calls fetchPage, which builds an OkHttp client, optionally with an
 * authenticated HTTP proxy, and hands the asynchronous response to a handler object.
 * handleJsonResult and handleRequestAction run a JSON-scripted flow: a body either asks for
 * another request or supplies quality strings for parseQualityUrls.
 */
package video.sources;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import app.evsanix.ContextStore;

import app.player.touch.ProxyAuthenticator;

import app.video.HeaderedParser;
import app.video.InputHandler;
import app.video.LinkResponseHandler;
import app.storage.async.MultiCallback;
import app.video.ResponseParser;
import app.video.ResultCallback;
import app.video.VideoSource;
import app.video.VideoSourceFetcher;

import app.view.HttpResponseCallback;

import com.evletia.adrama.App;

import wc.EpisodesResponseHandler;

import app.video.QualityLinkParser;

import decoders.UrlDecoder;

import app.callbacks2.StsRequest;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoSourceResolver {
    /**
     * Picks the dispatchRequest branch; only 15 and 17 to 22 have their own branch, and every
     * other value uses the default branch.
     */
    public int sourceType;

    /**
     * Stores the id unchecked, unlike the two-argument constructor.
     */
    public VideoSourceResolver(int i) {
        this.sourceType = i;
    }

    // Only known source ids are kept; anything else falls back to 0
    public VideoSourceResolver(int i, int i2) {
        // For example, (5, x) keeps 5, (13, x) gives 0 and (26, x) keeps 26; the second argument
        // plays no part in the result.
        this((i < 1 || i > 12) && (i < 24 || i > 29) ? 0 : i);
    }

    public static void extractStreams(String encryptedData, String pattern, LinkedHashMap<String, String> qualities) {
        // Rebuild the Base64 payload from the scrambled input, then match each quality pattern against it
        String key = encryptedData.substring(encryptedData.indexOf("|") + 1, encryptedData.length() - 1);
        // With a key of 4, characters 2 to 5 are kept, characters 6 to 15 are skipped and
        // characters from 16 up to the first pipe are kept.
        String encoded = encryptedData.substring(2, Integer.parseInt(key) + 2) + encryptedData.substring(Integer.parseInt(key) + 12, encryptedData.indexOf("|"));
        // Everything except the last two characters is reversed, so "abcdef" becomes "dcbaef".
        String swapped = new StringBuilder(encoded.substring(0, encoded.length() - 2)).reverse().toString() + encoded.substring(encoded.length() - 2);
        // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, and the bytes
        // are read with the platform default charset.
        String decoded = new String(Base64.decode(swapped, 0));

        // The pattern argument holds pipe-separated regexes, and each must capture the link in
        // group 1; only the first match of each regex is used.
        for (String target : pattern.split("\\|")) {
            Pattern pat = Pattern.compile(target);
            Matcher matcher = pat.matcher(decoded);
            regex.RegexMatch result = !matcher.find(0) ? null : new regex.RegexMatch(matcher, decoded);

            if (result != null) {
                // The label comes from the regex text, so "1080U" must be tested before "1080",
                // and a regex with none of the numbers is labelled 360p.
                String quality = target.contains("480") ? "480p"
                        : target.contains("720") ? "720p"
                        : target.contains("1080U") ? "1080Up"
                        : target.contains("1080") ? "1080p"
                        : target.contains("2160") ? "2160p"
                        : "360p";

                String linkUrl = result.groupValues().get(1);
                if (!linkUrl.startsWith("http")) linkUrl = "http:".concat(linkUrl);
                qualities.put(quality, linkUrl);
            }
        }
    }

    public static void parseQualityUrls(String input, LinkedHashMap<String, String> qualities) {
        Pattern pattern;
        String value;
        regex.RegexMatch match;

        pattern = Pattern.compile("360p:(http[^;]+)"); Matcher matcher360 = pattern.matcher(input); match = !matcher360.find(0) ? null : new regex.RegexMatch(matcher360, input); if (match != null) { value = match.groupValues().get(1); qualities.put("360p", value); }
        pattern = Pattern.compile("480p:(http[^;]+)"); Matcher matcher480 = pattern.matcher(input); match = !matcher480.find(0) ? null : new regex.RegexMatch(matcher480, input); if (match != null) { value = match.groupValues().get(1); qualities.put("480p", value); }
        pattern = Pattern.compile("720p:(http[^;]+)"); Matcher matcher720 = pattern.matcher(input); match = !matcher720.find(0) ? null : new regex.RegexMatch(matcher720, input); if (match != null) { value = match.groupValues().get(1); qualities.put("720p", value); }
        pattern = Pattern.compile("1080p:(http[^;]+)"); Matcher matcher1080 = pattern.matcher(input); match = !matcher1080.find(0) ? null : new regex.RegexMatch(matcher1080, input); if (match != null) { value = match.groupValues().get(1); qualities.put("1080p", value); }
        pattern = Pattern.compile("2160p:(http[^;]+)"); Matcher matcher2160 = pattern.matcher(input); match = !matcher2160.find(0) ? null : new regex.RegexMatch(matcher2160, input); if (match != null) { value = match.groupValues().get(1); qualities.put("2160p", value); }
        // The auto link is stored under a fixed non-ASCII label rather than under "auto".
        pattern = Pattern.compile("auto:(http[^;]+)"); Matcher matcherAuto = pattern.matcher(input); regex.RegexMatch autoMatch = !matcherAuto.find(0) ? null : new regex.RegexMatch(matcherAuto, input); if (autoMatch != null) { value = autoMatch.groupValues().get(1); qualities.put("\u0410\u0432\u0442\u043e", value); }
    }

    /**
     * The type is written to csourceid before dispatch, and fetchPage reads it back when deciding
     * whether the user proxy applies. Type numbers differ from resolver ids; for example, 3 maps
     * to resolver 23, which uses the default branch. Types 7, 8, 10, 11 and anything above 23
     * deliver null.
     */
    public static void loadByType(int type, ResultCallback callback, String url) {
        util.map.AppSettings.putString("csourceid", String.valueOf(type));
        switch (type) {
            case 1: new UrlDecoder(0x12).load(callback, url); break;
            case 2: new UrlDecoder(0x10).load(callback, url); break;
            case 3: new VideoSourceResolver(23).dispatchRequest(callback, url); break;
            case 4: new VideoSourceResolver(15).dispatchRequest(callback, url); break;
            case 5: new UrlDecoder(0x15).load(callback, url); break;
            case 6: new VideoSourceResolver(17).dispatchRequest(callback, url); break;
            case 9: new UrlDecoder(0x11).load(callback, url); break;
            case 13: new UrlDecoder(0x16).loadUrl(url, callback, false); break;
            case 14: new UrlDecoder(0x13).loadUrl(url, callback, false); break;
            // Type 15 delivers an empty map rather than null.
            case 15: callback.deliver(new LinkedHashMap<>()); break;
            case 16: new VideoSourceResolver(20).dispatchRequest(callback, url); break;
            case 17: new UrlDecoder(0x14).load(callback, url); break;
            case 18: new UrlDecoder(14).load(callback, url); break;
            case 19: new UrlDecoder(15).load(callback, url); break;
            case 20: new VideoSourceResolver(22).dispatchRequest(callback, url); break;
            case 21: new VideoSourceResolver(18).dispatchRequest(callback, url); break;
            case 22: { VideoSource source = new VideoSource(0); source.enabled = false; source.fetchLinks(callback, url); break; }
            case 12: new VideoSourceResolver(19).dispatchRequest(callback, url); break;
            case 23: new VideoSourceResolver(21).dispatchRequest(callback, url); break;
            default: callback.deliver(null); break;
        }
    }

    /**
     * Types 13 and 14 call loadUrl with true instead of false and do not write csourceid; every
     * other type goes through loadByType unchanged.
     */
    public static void loadWithFallback(int type, EpisodesResponseHandler callback, String url) {
        UrlDecoder decoder;
        if (type != 13) {
            if (type != 14) { loadByType(type, callback, url); return; }
            decoder = new UrlDecoder(0x13);
        } else {
            decoder = new UrlDecoder(0x16);
        }
        decoder.loadUrl(url, callback, true);
    }

    /**
     * Builds a vb.d_2 from an API error object. The method name comes from the argument, or from
     * the "method" field if the argument is null. The codes default to 1, and request_params must
     * be an array of key/value objects.
     */
    public static vb.d_2 parseApiError(JSONObject jsonObject, String methodName, Bundle extras) throws JSONException {
        String resolvedMethod = methodName == null ? jsonObject.optString("method") : methodName;
        if (resolvedMethod == null) resolvedMethod = "";

        int errorCode = jsonObject.optInt("error_code", 1);
        int errorSubcode = jsonObject.optInt("error_subcode", 1);
        jsonObject.optString("error_msg");

        JSONArray requestParams;
        // A missing or non-array request_params is treated as empty.
        try { requestParams = jsonObject.getJSONArray("request_params"); } catch (JSONException e) { requestParams = new JSONArray(); }

        kotlin.ranges.IntRange indices = kotlin.ranges.RangesKt.until(0, requestParams.length());
        int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(indices, 10));
        // Capacity never drops below 16, even for zero parameters.
        if (capacity < 16) capacity = 16;
        Map<String, String> paramMap = new LinkedHashMap<>(capacity);

        for (kotlin.collections.IntIterator iterator = indices.iterator(); iterator.hasNext(); ) {
            JSONObject param = requestParams.getJSONObject(iterator.nextInt());
            // An entry without "key" or "value" throws JSONException, which propagates to the
            // caller.
            paramMap.put(param.getString("key"), param.getString("value"));
        }

        String errorText;
        String viewType = jsonObject.optString("view");
        if (viewType == null) viewType = "";
        // The view type is only checked against the vb.a_2 names after uppercasing with
        // Locale.ROOT; an empty or unknown value is logged and never rejected.
        if (kotlin.text.StringsKt.isBlank(viewType)) {
            Log.d("VkApiErrorViewType", "Empty error view type");
        } else {
            try {
                String upperViewType = viewType.toUpperCase(Locale.ROOT);
                vb.a_2.valueOf(upperViewType);
            } catch (IllegalArgumentException e) {
                Log.e("VkApiErrorViewType", "Unknown error view type: ".concat(viewType), e);
            }
        }

        // The message is taken from error_text first, then error_description, and only then from
        // error_msg with a code suffix.
        if (jsonObject.has("error_text")) {
            errorText = jsonObject.optString("error_text");
            if (errorText == null) errorText = "";
        } else if (jsonObject.has("error_description")) {
            errorText = jsonObject.optString("error_description");
            if (errorText == null) errorText = "";
        } else {
            errorText = jsonObject.optString("error_msg");
            if (errorText == null) errorText = jsonObject.toString();
            // For example, error_msg "Auth failed", code 5, no subcode and method "users.get" give
            // "Auth failed (5:1) | by [users.get]".
            errorText = errorText + " (" + errorCode + ":" + errorSubcode + ") | by [" + resolvedMethod + "]";
        }

        jsonObject.has("error_text");

        return new vb.d_2(errorCode, resolvedMethod, errorText, extras, null, 32);
    }

    /**
     * Despite the names, entries of queryParams become request headers and entries of headers
     * become POST form fields. A null URL or one not starting with http makes the method call
     * accept("Error") synchronously and send nothing. Otherwise the call is enqueued, and
     * HttpResponseCallback receives the handler and the header map.
     */
    public static void fetchPage(String url, Map<String, String> queryParams, HashMap<String, String> headers, InputHandler callback) {
        if (url == null || !url.startsWith("http")) {
            callback.accept("Error");
            return;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeout = TimeUnit.SECONDS;
        builder.connectTimeout(10L, timeout);
        builder.readTimeout(10L, timeout);
        builder.writeTimeout(10L, timeout);
        // Each call builds a fresh client with 10-second connect, read and write timeouts and a
        // UrlDecoder cookie jar.
        builder.cookieJar(new UrlDecoder(0));

        // Proxy setup
        if (App.prefs.getBoolean("proxy_request_url", true)) {
            String proxyType = util.map.AppSettings.getString("proxy_server");
            // A user proxy is chosen when proxy_server is "user" or contains "#"; otherwise a
            // saved proxy is looked up by title.
            boolean useUserProxy = proxyType.equals("user") || proxyType.contains("#");

            String login = ""; String password = ""; String host = ""; int port = 0;

            if (useUserProxy) {
                // proxy_sources is a comma-separated list of source ids; an empty list applies the
                // user proxy to every source, and otherwise csourceid must be in the list.
                List<String> allowedSources = util.map.AppSettings.getString("proxy_sources").isEmpty()
                        ? new ArrayList<>()
                        : new ArrayList<>(Arrays.asList(util.map.AppSettings.getString("proxy_sources").split(",")));
                String currentSource = util.map.AppSettings.getString("csourceid");

                if (allowedSources.isEmpty() || allowedSources.contains(currentSource)) {
                    login = util.map.AppSettings.getString("pxlg");
                    password = util.map.AppSettings.getString("pxpw");
                    host = util.map.AppSettings.getString("pxip");
                    port = util.map.AppSettings.getInt("pxpr");
                }
            } else {
                // pxst names the selected proxy, and pxss is a JSON array of objects with title,
                // login, passwd, ip and port. The first title match wins, and a parse error leaves
                // the fields empty.
                String saved = util.map.AppSettings.getString("pxst");
                String savedList = util.map.AppSettings.getString("pxss");

                if (!saved.isEmpty() && !savedList.isEmpty()) {
                    try {
                        JSONArray proxies = new JSONArray(savedList);
                        for (int i = 0; i < proxies.length(); i++) {
                            JSONObject proxy = (JSONObject) proxies.get(i);
                            if (proxy.getString("title").equals(saved)) {
                                login = proxy.getString("login");
                                password = proxy.getString("passwd");
                                host = proxy.getString("ip");
                                port = proxy.getInt("port");
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The proxy is used only when all four values are set; otherwise the request connects
            // directly.
            if (port > 0 && !login.isEmpty() && !password.isEmpty() && !host.isEmpty()) {
                ProxyAuthenticator authenticator = new ProxyAuthenticator(login, password, 2);
                try {
                    builder.proxy(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port)));
                    builder.proxyAuthenticator(authenticator);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Request.Builder request = new Request.Builder();
        request.url(url);
        // The default desktop User-Agent is added first so that the RemoveDefaultUserAgent marker
        // can strip it.
        request.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36");

        if (queryParams != null && queryParams.size() > 0) {
            // The RemoveDefaultUserAgent and TurboQuality keys act as markers and are never sent.
            // addHeader appends, so a User-Agent entry without the marker produces two User-Agent
            // headers.
            if (queryParams.containsKey("RemoveDefaultUserAgent")) {
                request.removeHeader("User-Agent");
            }
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                if (!entry.getKey().equals("RemoveDefaultUserAgent") && !entry.getKey().equals("TurboQuality")) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        // Any form field switches the request to POST; a null or empty map sends GET.
        if (headers != null && headers.size() > 0) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                form.add(key, value);
            }
            request.method("POST", form.build());
        } else {
            request.method("GET", null);
        }

        builder.build().newCall(request.build()).enqueue(new HttpResponseCallback(callback, 7, queryParams));
    }

    /**
     * Builds one header map shared by every quality fetch. It holds the TurboQuality marker plus
     * pairs parsed from tbrqurlshdr, using the regex stored in tbrqurlshdrpt: group 1 is the name
     * and group 2 is the value. It then starts one fetch per quality key at once.
     */
    public static void fetchAllQualities(ResultCallback callback, LinkedHashMap<String, String> qualities) {
        HashMap<String, String> sharedHeaders = new HashMap<>();
        sharedHeaders.put("TurboQuality", "");
        String headerString = util.map.AppSettings.getString("tbrqurlshdr");
        if (!headerString.isEmpty()) {
            Matcher matcher = Pattern.compile(util.map.AppSettings.getString("tbrqurlshdrpt")).matcher(headerString);
            while (matcher.find()) {
                if (matcher.group(1) != null && matcher.group(2) != null) {
                    sharedHeaders.put(matcher.group(1), matcher.group(2));
                }
            }
        }

        Set<String> qualityKeys = qualities.keySet();
        AtomicInteger counter = new AtomicInteger();

        for (String key : qualityKeys) {
            String streamUrl = qualities.get(key);
            HashMap<String, String> headers = sharedHeaders;
            // Each handler gets its own key plus the shared map, key set, counter and callback; a
            // value that is not an http link gets "Error" immediately from fetchPage.
            fetchPage(streamUrl, headers, null, new LinkResponseHandler(qualities, key, counter, qualityKeys, callback));
        }
    }

    /**
     * action "req" chains another request, action "prs" builds the quality map, and any other
     * action delivers null. A missing field throws JSONException and also delivers null.
     */
    public final void handleJsonResult(ResultCallback callback, String originalUrl, String jsonBody) {
        try {
            JSONObject jsonObject = new JSONObject(jsonBody);

            if (jsonObject.getString("action").equals("req")) {
                handleRequestAction(originalUrl, callback, jsonObject);
            } else if (jsonObject.getString("action").equals("prs")) {
                LinkedHashMap<String, String> qualities = new LinkedHashMap<>();

                String video = jsonObject.getString("video");
                // getString returns the text "null" for a JSON null, hence the string comparison.
                if (video != null && !video.equals("null")) {
                    parseQualityUrls(video, qualities);
                }

                String multiLang = jsonObject.getString("multi_lang");
                if (multiLang != null && !multiLang.equals("null")) {
                    qualities.put("MultiLanguage", multiLang);
                    // The whole multi_lang value is kept under MultiLanguage, and qualities are
                    // parsed only from its first comma-separated part.
                    parseQualityUrls(multiLang.split(",")[0], qualities);
                }

                String subs = jsonObject.getString("subs");
                if (subs != null && !subs.equals("null")) {
                    qualities.put("Subtitles", subs);
                }

                callback.deliver(qualities);
            } else {
                callback.deliver(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.deliver(null);
        }
    }

    /**
     * Reads the next request from the JSON. requ is the URL, and reqp and reqh are parsed with the
     * regexes in reqpr and reqhr, each giving group 1 as the name and group 2 as the value. Parsed
     * reqh pairs become headers, and reqp pairs become form fields, which makes the request POST
     * when any are present.
     */
    public final void handleRequestAction(String originalUrl, ResultCallback callback, JSONObject jsonObject) {
        try {
            String url = jsonObject.getString("requ");
            String paramsString = jsonObject.getString("reqp");
            String headersString = jsonObject.getString("reqh");
            HashMap<String, String> params = new HashMap<>();

            Matcher paramMatcher = Pattern.compile(jsonObject.getString("reqpr")).matcher(paramsString);
            while (paramMatcher.find()) {
                if (paramMatcher.group(1) != null && paramMatcher.group(2) != null) {
                    params.put(paramMatcher.group(1), paramMatcher.group(2));
                }
            }

            HashMap<String, String> headers = new HashMap<>();
            Matcher headerMatcher = Pattern.compile(jsonObject.getString("reqhr")).matcher(headersString);
            while (headerMatcher.find()) {
                if (headerMatcher.group(1) != null && headerMatcher.group(2) != null) {
                    headers.put(headerMatcher.group(1), headerMatcher.group(2));
                }
            }

            String mux = jsonObject.getString("actrsp");
            // sdb is optional and passed as null when absent; requ, reqp, reqh, reqpr, reqhr,
            // actrsp and nxsp are required.
            String sdb = jsonObject.has("sdb") ? jsonObject.getString("sdb") : null;
            String nxsp = jsonObject.getString("nxsp");

            fetchPage(url, headers, params, new StsRequest(this, mux, originalUrl, sdb, nxsp, callback));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.deliver(null);
        }
    }

    /**
     * Returns the process-wide ContextStore.instance, creating it with the given context and
     * ContextStore.config on the first call; the lock is the resolver's class object.
     */
    public final ContextStore getInstance(Context context) {
        ContextStore existing = ContextStore.instance;
        // The first check skips locking; the second check under the lock keeps concurrent callers
        // on any resolver from creating two stores.
        if (existing != null) return existing;

        synchronized (VideoSourceResolver.class) {
            ContextStore current = ContextStore.instance;
            if (current == null) {
                current = new ContextStore(context, ContextStore.config);
                ContextStore.instance = current;
            }
            return current;
        }
    }

    public final void dispatchRequest(ResultCallback callback, String url) {
        switch (sourceType) {
            case 15: {
                // The api2 variant selects the secondary API value; any other variant selects the
                // primary one.
                String prefKey = util.map.AppSettings.getApiVariant().equals("api2") ? util.map.AppSettings.getSecondaryApi() : util.map.AppSettings.getPrimaryApi();
                // Saves the URL up to the query string as alref; a URL without "?" makes substring
                // throw StringIndexOutOfBoundsException.
                util.map.AppSettings.putString("alref", url.substring(0, url.indexOf("?")));
                HashMap<String, String> h = new HashMap<>();
                h.put("Referer", util.map.AppSettings.getString("ar"));
                fetchPage(url, h, null, new MultiCallback(this, url, prefKey, callback, 2));
                break;
            }
            case 17: {
                HashMap<String, String> h = new HashMap<>();
                h.put("Referer", util.map.AppSettings.getString("cmr"));
                fetchPage(url, h, null, new HeaderedParser(callback, h, url, 1));
                break;
            }
            case 18: {
                HashMap<String, String> h = new HashMap<>();
                h.put("Referer", util.map.AppSettings.getString("khr"));
                fetchPage(url, h, null, new VideoSourceFetcher(0, callback, url));
                break;
            }
            case 19: { // my.mail.ru video metadata
                String metaApi = new StringBuilder("https://my.mail.ru/+/video/meta/")
                        .append(url.replaceAll("[^0-9]", ""))
                        .append("?xemail=&ajax_call=1&func_name=&mna=&mnb=&ext=1&_=").toString();
                HashMap<String, String> h = new HashMap<>();
                h.put("Referer", url);
                // The current time in milliseconds is appended to the "_=" parameter, so each
                // request URL is unique.
                fetchPage(metaApi + System.currentTimeMillis(), h, null, new ResponseParser(callback, 1));
                break;
            }
            case 20: {
                HashMap<String, String> h = new HashMap<>();
                h.put("Referer", util.map.AppSettings.getString("pr"));
                fetchPage(url, h, null, new VideoSourceFetcher(1, callback, url));
                break;
            }
            case 21: {
                HashMap<String, String> h = new HashMap<>();
                h.put("Origin", util.map.AppSettings.getString("tbr"));
                h.put("Referer", util.map.AppSettings.getString("tbr"));
                int domainStart = url.indexOf("//") + 2;
                String domain = url.substring(domainStart, url.indexOf("/", domainStart));
                String cookie = util.map.AppSettings.getString("cookie_" + domain);
                // A stored cookie for that domain is sent and also copied to tbcookie.
                if (!cookie.isEmpty()) { h.put("Cookie", cookie); util.map.AppSettings.putString("tbcookie", cookie); }

                String lang = null;
                String cleanUrl = url;
                if (url.contains("ttl=")) {
                    int ttlIdx = url.indexOf("ttl=");
                    lang = util.map.AppSettings.decodeValue(url.substring(url.indexOf("ttl=") + 4));
                    if (lang != null) lang = lang.toLowerCase();
                    cleanUrl = url.substring(0, ttlIdx - 1);
                }
                fetchPage(cleanUrl, h, null, new MultiCallback(this, callback, lang, url, 4));
                break;
            }
            case 22: {
                HashMap<String, String> h = new HashMap<>();
                h.put("Referer", url);
                fetchPage(url, h, null, new VideoSourceFetcher(2, callback, url));
                break;
            }
            default: {
                // Resolver id 23, reached from loadByType type 3, and any other id without a case
                // land here.
                LinkedHashMap<String, String> qualities = new LinkedHashMap<>();
                HashMap<String, String> h = new HashMap<>();
                h.put("Referer", util.map.AppSettings.getString("vbr"));
                fetchPage(url, h, null, new QualityLinkParser(callback, qualities, url));
                break;
            }
        }
    }
}
