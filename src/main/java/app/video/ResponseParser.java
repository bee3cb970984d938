/*
 * Converts a remote reply into a new quality-to-URL map and delivers it exactly once, even when
 * empty. Modes 0 and 2 accept only bodies framed by "#7" and a trailing "1". They hand off to
 * VideoSourceResolver.extractStreams with a separator from settings. Mode 1 reads a JSON "videos"
 * array into plain and DASH entries.
 */
package app.video;

import util.map.AppSettings;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.sources.VideoSourceResolver;

public final class ResponseParser implements InputHandler {
    public final ResultCallback callback;
    public final int mode;

    public ResponseParser(ResultCallback resultCallback, int mode) {
        this.mode = mode;
        this.callback = resultCallback;
    }

    @Override
    public final void accept(String responseBody) {
        switch (this.mode) {
            case 0:
                LinkedHashMap<String, String> bResults = new LinkedHashMap<>();
                String bSpt = AppSettings.getConfigString("bspt");
                // Both markers and a non-empty "bspt" setting are required; otherwise an empty map
                // is delivered.
                if (responseBody.startsWith("#7") && responseBody.endsWith("1") && !bSpt.isEmpty()) {
                    VideoSourceResolver.extractStreams(responseBody, bSpt, bResults);
                }
                this.callback.deliver(bResults);
                return;
            case 1:
                LinkedHashMap<String, String> sResults = new LinkedHashMap<>();
                try {
                    JSONObject root = new JSONObject(responseBody);
                    if (root.has("videos")) {
                        JSONArray videosArray = root.getJSONArray("videos");
                        // The loop runs backwards, so keys "360" then "720" in the array are
                        // inserted as "720", then "360". An empty array stops immediately at -1.
                        for (int i = videosArray.length() - 1; i != -1; i--) {
                            JSONObject videoObj = videosArray.getJSONObject(i);
                            // URLs in the reply have no scheme, so "https:" is prepended. A
                            // repeated key overwrites the value but keeps its first position.
                            String url = "https:" + videoObj.getString("url");
                            sResults.put(videoObj.getString("key"), url);
                        }
                        for (int i = videosArray.length() - 1; i != -1; i--) {
                            JSONObject videoObj = videosArray.getJSONObject(i);
                            String url = "https:" + videoObj.getString("url");
                            sResults.put("DASH " + videoObj.getString("key"), url.replace(".mp4?", ".mp4/stream.mpd?"));
                        }
                    }
                } catch (JSONException e) {
                    // Entries parsed before the error are still delivered.
                    e.printStackTrace();
                }
                this.callback.deliver(sResults);
                return;

            default:
                LinkedHashMap<String, String> vResults = new LinkedHashMap<>();
                // The same check as mode 0, but with the "vcspt" setting.
                String vSpt = AppSettings.getConfigString("vcspt");
                if (responseBody.startsWith("#7") && responseBody.endsWith("1") && !vSpt.isEmpty()) {
                    VideoSourceResolver.extractStreams(responseBody, vSpt, vResults);
                }
                this.callback.deliver(vResults);
        }
    }
}
