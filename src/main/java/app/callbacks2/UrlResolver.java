/*
 * Holds seven values that serve two separate callbacks with different casts. The a callback
 * forwards them with a result to an l_2 owner, while accept turns a fetched page into a stream
 * request. When "hps" is off, accept parses a file path and key from the page, builds a URL on the
 * page's host and passes the response to StreamResolver. When "hps" is on, it posts the encoded
 * page to the API and sends the answer to VideoLinkParser. Each early exit delivers the empty
 * sources map, and the caller's headers map is written in place.
 */
package app.callbacks2;

import android.content.Context;
import android.util.Base64;

import util.map.AppSettings;

import com.my.target.g6_2;
import com.my.target.l_2;
import com.my.target.u8_2;
import com.my.target.u_2;
import com.my.target.v_2;

import app.video.InputHandler;
import app.video.ResultCallback;
import app.video.StreamResolver;
import app.video.VideoLinkParser;

import decoders.UrlDecoder;

import app.media2.MatchGroups;

import regex.RegexMatch;

import video.sources.VideoSourceResolver;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlResolver implements v_2.b_2, InputHandler {
    public final Object owner;
    public final Object callback;
    public final Object payload;
    public final Object source;
    public final Object settings;
    public final Object context;
    public final Object listener;

    public UrlResolver(Object owner, Object callback, Object payload, Object source, Object settings, Object context, Object listener) {
        this.owner = owner;
        this.callback = callback;
        this.payload = payload;
        this.source = source;
        this.settings = settings;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void a(u_2 result, String data) {
        ((l_2) owner).a((g6_2) callback, (List) payload, (v_2) source, (u8_2) settings, (Context) context, (l_2.b_2) listener, result, data);
    }

    @Override
    public final void accept(String input) {
        UrlDecoder urlDecoder = (UrlDecoder) this.owner;
        ResultCallback resultCallback = (ResultCallback) this.callback;
        String pageUrl = (String) this.payload;
        String pathMarker = (String) this.source;
        String pathPrefix = (String) this.settings;
        String pathSuffix = (String) this.context;
        Map headers = (Map) this.listener;
        // sources starts empty and goes either straight to the callback or to the next handler.
        // LinkedHashMap keeps its entries in insertion order.
        LinkedHashMap sources = new LinkedHashMap();
        // Either read the file path and key from the page here, or hand the page to the API.
        if (!AppSettings.isEnabled("hps")) {
            // Each pattern captures the text after file":" or key":" up to the next double quote.
            // find(0) takes only the first match in the page.
            Matcher matcher = Pattern.compile("file\":\"([^\"]+)").matcher(input);
            Matcher keyMatcher = Pattern.compile("key\":\"([^\"]+)").matcher(input);
            RegexMatch keyMatch = null;
            RegexMatch fileMatch = !matcher.find(0) ? null : new RegexMatch(matcher, input);
            if (keyMatcher.find(0)) {
                keyMatch = new RegexMatch(keyMatcher, input);
            }
            // If either value is missing, the lookup ends by delivering the empty map rather than
            // throwing.
            if (fileMatch == null || keyMatch == null) {
                resultCallback.deliver(sources);
                return;
            }
            // The group always holds at least one character, so substring(1) cannot throw. For
            // example, a capture of a\/v\/1.txt becomes /v/1.txt.
            String filePath = ((String) ((MatchGroups) fileMatch.groupValues()).get(1)).substring(1).replace("\\", "");
            try {
                // Only URISyntaxException is caught. For a URL with no host, getHost returns null
                // and the replace call throws past this handler.
                String host = new URI(pageUrl).getHost().replace("/", "");
                StringBuilder urlBuilder = new StringBuilder("https://");
                urlBuilder.append(host);
                urlBuilder.append(filePath.contains(pathMarker) ? "" : pathPrefix);
                urlBuilder.append(filePath);
                urlBuilder.append(!filePath.contains(pathSuffix) ? pathSuffix : "");
                String requestUrl = urlBuilder.toString();
                // These entries go into the caller's own map, so they remain after the call. The
                // same map is also handed to StreamResolver.
                headers.put("Origin", "https://" + host);
                headers.put("Referer", pageUrl);
                headers.put("X-CSRF-TOKEN", (String) ((MatchGroups) keyMatch.groupValues()).get(1));
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                VideoSourceResolver.fetchPage(requestUrl, headers, null, new StreamResolver(urlDecoder, sources, resultCallback, pageUrl, host, pathMarker, pathPrefix, pathSuffix, headers));
                return;
            } catch (URISyntaxException e) {
                // A malformed page URL prints the stack trace and delivers the empty map.
                e.printStackTrace();
                resultCallback.deliver(sources);
                return;
            }
        }
        // Reached only when "hps" is enabled. "api2" selects the second base URL, as in
        // StsRequest.
        String baseUrl = AppSettings.getApiVersion().equals("api2") ? AppSettings.getApi2Url() : AppSettings.getApiUrl();
        HashMap params = new HashMap();
        // Only the page text and its URL are sent, both Base64-encoded with flag 0. Marker,
        // prefix, suffix and headers go unused on this path, and VideoLinkParser gets the constant
        // 3.
        params.put("data", new String(Base64.encode(input.getBytes(), 0)));
        params.put("u", new String(Base64.encode(pageUrl.getBytes(), 0)));
        VideoSourceResolver.fetchPage(baseUrl + "video/h.php", null, params, new VideoLinkParser(sources, resultCallback, 3));
    }
}
