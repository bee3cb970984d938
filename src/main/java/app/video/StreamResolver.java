/*
 * Resolves an API reply into a stream request and hands the shared map and callback on to the next
 * parser. A reply starting with "http" is fetched as a playlist and parsed by QualityLinkParser
 * mode 2. A JSON array leads to the episode matching the end of url, from which a CDN URL is
 * built. That URL is fetched with headers and LoginCallback mode 8. Any other reply, or a failure
 * along the way, delivers the map unchanged.
 */
package app.video;

import java.util.LinkedHashMap;
import java.util.Map;

import decoders.UrlDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.LoginCallback;

import video.sources.VideoSourceResolver;

public final class StreamResolver implements InputHandler {
    public final UrlDecoder client;
    public final LinkedHashMap links;
    public final ResultCallback callback;
    public final String url;
    public final String cdnHost;
    /**
     * If the file path contains this text, cdnPrefix is not added.
     */
    public final String tokenMarker;
    public final String cdnPrefix;
    public final String cdnSuffix;
    public final Map headers;

    public StreamResolver(UrlDecoder urlDecoder, LinkedHashMap linkedHashMap, ResultCallback resultCallback, String str, String str2, String str3, String str4, String str5, Map map) {
        this.client = urlDecoder;
        this.links = linkedHashMap;
        this.callback = resultCallback;
        this.url = str;
        this.cdnHost = str2;
        this.tokenMarker = str3;
        this.cdnPrefix = str4;
        this.cdnSuffix = str5;
        this.headers = map;
    }

    @Override
    public final void accept(String response) {
        String file = "";
        this.client.getClass();

        if (response.startsWith("http")) {
            // A plain URL is fetched as a master playlist and parsed with QualityLinkParser mode 2.
            VideoSourceResolver.fetchPage(response, null, null, new QualityLinkParser(this.links, response, this.callback, 2));
        } else if (response.startsWith("[{")) {
            try {
                JSONArray root = new JSONArray(response);
                JSONObject firstObj = root.getJSONObject(0);
                // Only the first array element is inspected.
                if (!firstObj.has("folder")) {
                    this.callback.deliver(this.links);
                    return;
                }
                JSONArray folders = firstObj.getJSONArray("folder");
                for (int i = 0; i < folders.length(); i++) {
                    JSONObject episodeObj = folders.getJSONObject(i);
                    // The episode number must end url. For example, url "...&e=3" matches episode
                    // "3" but not "13". The first match wins, and its nested folder's first file
                    // is used.
                    if (this.url.endsWith("e=" + episodeObj.getString("episode"))) {
                        file = folders.getJSONObject(i).getJSONArray("folder").getJSONObject(0).getString("file");
                        break;
                    }
                }
            } catch (JSONException e) {
                // Missing keys or malformed JSON end here, with the map delivered as it stands.
                e.printStackTrace();
                this.callback.deliver(this.links);
                return;
            }

            if (!file.isEmpty()) {
                // The prefix and suffix are only added when the file path lacks them
                String cleanedFile = file.substring(1);
                StringBuilder finalUrlBuilder = new StringBuilder();
                finalUrlBuilder.append("https://").append(this.cdnHost);
                finalUrlBuilder.append(cleanedFile.contains(this.tokenMarker) ? "" : this.cdnPrefix);
                finalUrlBuilder.append(cleanedFile);
                finalUrlBuilder.append(cleanedFile.contains(this.cdnSuffix) ? "" : this.cdnSuffix);
                String requestUrl = finalUrlBuilder.toString();
                VideoSourceResolver.fetchPage(requestUrl, this.headers, null, new LoginCallback(this.client, this.links, this.callback, 8));
            } else {
                // An empty file means no episode matched.
                this.callback.deliver(this.links);
            }
        } else {
            this.callback.deliver(this.links);
        }
    }
}
