/*
 * Represents one video source whose enabled flag steers three separate jobs. fetchLinks turns a
 * play URL into a request and passes the reply to a mode 0 LinkResponseHandler, which may flip
 * enabled when it tries a login. The request may be rewritten to a mirror, takes form fields
 * parsed from the URL and headers from settings, and can carry a stored cookie. decodeSvgDrawable
 * turns an SVG stream into a PictureDrawable, and isTouchExplorationActive reads a touch
 * exploration flag cached for all instances.
 */
package app.video;

import app.prefs.PrefsUtils;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.view.accessibility.AccessibilityManager;

import util.map.AppSettings;

import i4.d2_2;
import i4.f1_2;
import i4.t1_2;
import i4.t_2;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import video.sources.VideoSourceResolver;

public final class VideoSource {

    /**
     * When false, LinkResponseHandler attempts a login on an empty page reply and then sets it
     * true; the SVG and touch methods also read it.
     */
    public boolean enabled;

    /**
     * Returns null when parsing throws d2_2. When enabled and a view box exists, its size is used;
     * otherwise the root's c and d values are. If there is no view box and both are positive, a
     * view box of that size at the origin is set on the root before rendering.
     */
    public PictureDrawable decodeSvgDrawable(ByteArrayInputStream input) {
        PictureDrawable result = null;
        try {
            t1_2 svgDoc = t1_2.d(input);
            float fallbackW;
            float fallbackH;
            f1_2 root = svgDoc.a;
            if (root == null) {
                throw new IllegalArgumentException("SVG document is empty");
            }
            t_2 vb = root.o;
            // RectF takes left, top, right and bottom, so width and height come from the box
            // edges.
            RectF vbRect = vb == null ? null : new RectF(vb.a, vb.b, vb.a(), vb.b());
            if (enabled && vbRect != null) {
                fallbackW = vbRect.width();
                fallbackH = vbRect.height();
            } else {
                if (svgDoc.a == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                fallbackW = svgDoc.a().c;
                if (svgDoc.a == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                fallbackH = svgDoc.a().d;
            }
            if (vbRect == null && fallbackW > 0 && fallbackH > 0) {
                if (svgDoc.a == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                svgDoc.a.o = new t_2(0.0f, 0.0f, fallbackW, fallbackH);
            }
            result = new PictureDrawable(svgDoc.e());
        } catch (d2_2 ignored) {
        }
        return result;
    }

    public void fetchLinks(ResultCallback callback, String playUrl) {
        LinkedHashMap resultMap;
        HashMap headers;
        HashMap formParams;
        Pattern pattern;
        Matcher matcher;
        String cookie;
        int idx;
        int endIdx;

        String mirror = AppSettings.getString("rzmr");
        // The mirror rewrite keeps the path: with rzrpdmmr on and rzmr neither empty nor "server",
        // everything from the first slash after the host is joined to rzmr with PrefsUtils.concat.
        // The URL needs that slash, or substring(-1) throws.
        if (AppSettings.getBoolean("rzrpdmmr") && !mirror.isEmpty() && !mirror.equals("server")) {
            int startIdx = playUrl.indexOf("//") + 2;
            String subPath = playUrl.substring(playUrl.indexOf("/", startIdx));
            playUrl = PrefsUtils.concat(mirror, subPath);
        }

        String baseUrl = AppSettings.getApiVersion().equals("api2")
                ? AppSettings.getApi2BaseUrl()
                : AppSettings.getApiBaseUrl();

        resultMap = new LinkedHashMap();
        formParams = new HashMap();

        // Collects lowercase key=value pairs from the whole URL, e.g. "...?id=42&s=1" gives id=42
        // and s=1. A value stops at the first character outside a-z, _ and digits, and a repeated
        // key keeps its last value.
        pattern = Pattern.compile("([a-z_]+)=([a-z_\\d]+)");
        matcher = pattern.matcher(playUrl);
        while (matcher.find()) {
            if (matcher.group(1) != null && matcher.group(2) != null) {
                formParams.put(matcher.group(1), matcher.group(2));
            }
        }

        // With no pair found, no request is made and an empty map is delivered.
        if (formParams.isEmpty()) {
            callback.deliver(resultMap);
            return;
        }

        headers = new HashMap();
        String reqh = AppSettings.getString("rzreqh");
        if (!reqh.isEmpty()) {
            // The rzreqhr pattern splits the rzreqh text; groups 1 and 2 become header name and
            // value.
            pattern = Pattern.compile(AppSettings.getString("rzreqhr"));
            matcher = pattern.matcher(reqh);
            while (matcher.find()) {
                if (matcher.group(1) != null && matcher.group(2) != null) {
                    headers.put(matcher.group(1), matcher.group(2));
                }
            }
        }

        String login = AppSettings.getString("rzlgn");
        String password = AppSettings.getString("rzpwd");
        // The saved cookie, kept under "cookie_" plus the host of the play URL, is sent only when
        // both login and password are set.
        if (!login.isEmpty() && !password.isEmpty()) {
            idx = playUrl.indexOf("//");
            endIdx = playUrl.indexOf("/", idx + 2);
            cookie = AppSettings.getString("cookie_" + playUrl.substring(idx + 2, endIdx));
            if (!cookie.isEmpty()) {
                headers.put("Cookie", cookie);
            }
        }

        // The handler receives this source so that an empty reply can start a login.
        VideoSourceResolver.fetchPage(playUrl, headers, formParams,
                new LinkResponseHandler(this, resultMap, callback, playUrl, baseUrl));
    }

    public static Boolean touchExplorationCache;

    /**
     * Returns false when disabled, without querying. The first lookup is kept in a static shared
     * by all instances and never refreshed, so later changes to the system setting go unseen.
     */
    public boolean isTouchExplorationActive(Context context) {
        boolean isTouchActive = false;
        if (this.enabled) {
            Boolean val = touchExplorationCache;
            if (val != null) {
                return val.booleanValue();
            }
            if (val == null) {
                Object serviceObj = context.getSystemService("accessibility");
                AccessibilityManager am = serviceObj instanceof AccessibilityManager ? (AccessibilityManager) serviceObj : null;
                Boolean amVal = am != null ? Boolean.valueOf(am.isTouchExplorationEnabled()) : Boolean.FALSE;
                touchExplorationCache = amVal;
            }
            val = touchExplorationCache;
            isTouchActive = val.booleanValue();
        }
        return isTouchActive;
    }

    public VideoSource(boolean enabled) {
        this.enabled = enabled;
    }

    public VideoSource() {
        this.enabled = true;
    }

    /**
     * Leaves enabled at its default of false.
     */
    public VideoSource(int i) {
    }
}
