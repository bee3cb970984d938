/*
 * Holds six values that serve two separate callbacks, and each callback casts the stored Objects
 * to different types. The a callback passes them with a map to a v_2.a_2 owner. The accept
 * callback posts an encoded page to the configured API and routes the response to a LoaderHandler.
 * An instance built for one path throws ClassCastException if the other path is invoked.
 */
package app.callbacks2;

import android.content.Context;
import android.util.Base64;

import util.map.AppSettings;

import com.my.target.c6_2;
import com.my.target.g6_2;
import com.my.target.j_2;
import com.my.target.v_2;

import app.json.JsonUtils;

import app.video.InputHandler;
import app.video.LoaderHandler;
import app.video.ResultCallback;

import video.sources.VideoSourceResolver;

import java.util.HashMap;
import java.util.Map;

public final class StsRequest implements c6_2.a_2, InputHandler {
    public final Object owner;
    public final String key;
    public final Object data;
    public final Object source;
    public final Object context;
    public final Object callback;

    public StsRequest(Object owner, String key, Object data, Object source, Object context, Object callback) {
        this.owner = owner;
        this.key = key;
        this.data = data;
        this.source = source;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void a(Map map) {
        ((v_2.a_2) this.owner).a(this.key, (j_2) this.data, (g6_2) this.source, (Context) this.context, (v_2.b_2) this.callback, map);
    }

    @Override
    public final void accept(String input) {
        VideoSourceResolver videoSourceResolver = (VideoSourceResolver) this.owner;
        String pageUrl = (String) this.data;
        String secondaryData = (String) this.source;
        String query = (String) this.context;
        ResultCallback resultCallback = (ResultCallback) this.callback;
        // Only the key "sts" triggers work. Any other key makes accept return without calling
        // resultCallback.
        if (this.key.equals("sts")) {
            HashMap params = new HashMap();
            // Values are converted with the platform default charset and Base64-encoded with flag
            // 0. A null pageUrl would throw at getBytes.
            params.put("data", new String(Base64.encode(input.getBytes(), 0)));
            params.put("u", new String(Base64.encode(pageUrl.getBytes(), 0)));
            // The optional "sdb" value is only sent when present.
            if (secondaryData != null && !secondaryData.isEmpty()) {
                params.put("sdb", new String(Base64.encode(secondaryData.getBytes(), 0)));
            }
            // The setting value "api2" selects the second base URL. Any other value, including an
            // unexpected one, uses the primary URL.
            String baseUrl = AppSettings.getApiVersion().equals("api2") ? AppSettings.getApi2Url() : AppSettings.getApiUrl();
            // query is appended directly after "video/aa.php?", so it must already be in
            // query-string form. LoaderHandler receives the resolver, page URL, callback and the
            // constant 1.
            VideoSourceResolver.fetchPage(JsonUtils.concat(baseUrl, "video/aa.php?", query), null, params, new LoaderHandler(videoSourceResolver, pageUrl, resultCallback, 1));
        }
    }
}
