/*
 * Bundles four untyped slots and a kind code into one callback that serves several interfaces, and
 * each entry point casts the slots to the types its kind expects. apply runs a query held in key
 * and hands the cursor to a LoginCallback of kind 5. onSelected updates a filter sheet's text view
 * and filter map. accept either builds Base64 form posts for video lookups or decodes a configured
 * page payload into a quality-to-URL map, and a forwards to the owner. Constructors fill the slots
 * in different parameter orders, so callers must match the order each kind reads them.
 */
package app.storage.async;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.my.target.d1_2;
import com.my.target.ib_2;

import config.ConfigBundle;

import image.CropImageOptions;

import login.LoginCallback;

import app.media2.MatchGroups;

import app.media.SelectionCallback;

import metrics.MetricsSummary;

import app.prefs.PrefsUtils;

import regex.RegexMatch;

import server.ServerAdapter;

import app.sheets.CatalogFilterSheet;
import app.sheets.RoomFilterSheet;

import video.sources.VideoSourceResolver;

import ui.MetricsBuilder;

import util.map.AppSettings;

import app.video.InputHandler;
import app.video.LoaderHandler;
import app.video.ResultCallback;
import app.video.VideoLinkParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiCallback implements StoreFunction, ib_2.a_2, InputHandler, SelectionCallback {

    /**
     * The four slots are untyped and shared by every kind; what each holds depends on which
     * constructor filled it and which kind reads it.
     */
    public final Object owner;
    public final Object holder;
    public final Object context;
    public final Object key;
    /**
     * Selects the branch in onSelected and accept; the typed constructors fix it at 1 or 3, the
     * others take it from the caller.
     */
    public final int kind;

    /**
     * Fills the slots that a reads back, casting them to the same types in the same order.
     */
    public MultiCallback(d1_2 owner, com.my.target.b_2 view, Context ctx, String provider) {
        this.kind = 1;
        this.owner = owner;
        this.holder = view;
        this.context = ctx;
        this.key = provider;
    }

    /**
     * apply ignores kind: it always casts owner to EventStore, holder to a Map and context to
     * MetricsBuilder, and runs key as raw SQL with no bind arguments before handing the cursor to
     * withCursor.
     */
    @Override
    public final Object apply(Object rawCookie) {
        EventStore owner = (EventStore) this.owner;
        String tag = (String) this.key;
        Map userMap = (Map) this.holder;
        MetricsBuilder dao = (MetricsBuilder) this.context;
        SQLiteDatabase database = (SQLiteDatabase) rawCookie;
        Cursor cursor = database.rawQuery(tag, new String[0]);
        return (MetricsSummary) EventStore.withCursor(cursor, new LoginCallback(owner, userMap, dao, 5));
    }

    /**
     * Case 5 serves CatalogFilterSheet and the default serves RoomFilterSheet. Both show the
     * chosen value, drop the filter stored under the context key when value equals the key text,
     * store it otherwise, and then refresh the clear control.
     */
    @Override
    public final void onSelected(String value) {
        Object owner = this.owner;
        Object ctx = this.context;
        Object valueView = this.holder;
        Object ownerUrl = this.key;
        switch (this.kind) {
            case 5:
                CatalogFilterSheet sheet = (CatalogFilterSheet) owner;
                TextView filterTv = (TextView) valueView;
                String filterText = (String) ownerUrl;
                String selectedValue = (String) ctx;
                filterTv.setText(value);
                if (value.equals(filterText)) {
                    sheet.filters.remove(selectedValue);
                } else {
                    // The catalog sheet stores through putFilter, while the room branch writes its
                    // map directly.
                    sheet.putFilter(selectedValue, value);
                }
                sheet.updateClearVisibility();
                return;
            default:
                RoomFilterSheet sheet2 = (RoomFilterSheet) owner;
                TextView filterTv2 = (TextView) valueView;
                String filterText2 = (String) ownerUrl;
                String selectedValue2 = (String) ctx;
                filterTv2.setText(value);
                if (value.equals(filterText2)) {
                    sheet2.filters.remove(selectedValue2);
                } else {
                    sheet2.filters.put(selectedValue2, value);
                }
                sheet2.updateClearVisibility();
                return;
        }
    }

    /**
     * The local aliases here differ from onSelected: holder reads the context slot and ctx reads
     * the holder slot.
     */
    @Override
    public final void accept(String value) {
        Object owner = this.owner;
        Object holder = this.context;
        Object ctx = this.holder;
        Object mixName = this.key;
        switch (this.kind) {
            case 2:
                VideoSourceResolver resolver = (VideoSourceResolver) owner;
                String tier = (String) mixName;
                String mixName2 = (String) ctx;
                ResultCallback onResult = (ResultCallback) holder;
                HashMap formParams = new HashMap();

                // Flag 0 is Base64.DEFAULT, whose output wraps long input and ends with a newline,
                // and those line breaks go into the form values as they are.
                byte[] valueBytes = value.getBytes();
                formParams.put("data", new String(Base64.encode(valueBytes, 0)));

                byte[] tierBytes = tier.getBytes();
                formParams.put("u", new String(Base64.encode(tierBytes, 0)));

                formParams.put("s", "");

                // The request URL joins the holder slot with a fixed path and query suffix, and
                // the reply goes to a LoaderHandler of kind 0 with the same tier and callback.
                String fullUrl = PrefsUtils.concat(new StringBuilder(), mixName2, "video/aa.php?s1");
                VideoSourceResolver.fetchPage(fullUrl, null, formParams, new LoaderHandler(resolver, tier, onResult, 0));
                return;
            case 3:
                String qualityUrl = (String) mixName;
                String playlistUrl = (String) owner;
                LinkedHashMap qualityMap = (LinkedHashMap) ctx;
                ResultCallback onResult2 = (ResultCallback) holder;
                HashMap formParams2 = new HashMap();

                byte[] valueBytes2 = value.getBytes();
                // The raw quality URL is appended after the encoded value, so data carries both;
                // for example, value "ab" with URL "x" gives "YWI=" plus a newline, then "x".
                formParams2.put("data", new String(Base64.encode(valueBytes2, 0)) + qualityUrl);

                byte[] urlBytes = qualityUrl.getBytes();
                formParams2.put("u", new String(Base64.encode(urlBytes, 0)));

                String fullUrl2 = playlistUrl + "video/k.php";
                VideoSourceResolver.fetchPage(fullUrl2, null, formParams2, new VideoLinkParser(qualityMap, onResult2, 7));
                return;
            case 4:
                VideoSourceResolver resolver2 = (VideoSourceResolver) owner;
                ResultCallback onResult3 = (ResultCallback) ctx;
                String mixName3 = (String) mixName;
                String serverUrl = (String) holder;
                LinkedHashMap qualityMap2 = new LinkedHashMap();
                // When tbps is off, the page is decoded here by configured rules; when it is on,
                // the page is posted to a server and the map and callback go to a LoginCallback of
                // kind 10.
                if (!AppSettings.getBoolean("tbps")) {
                    String patternText = AppSettings.getString("tbencdrg");
                    Pattern compiledPattern = Pattern.compile(patternText);
                    Matcher matcher = compiledPattern.matcher(value);
                    // Only the first match from index 0 is used; with no match, qualityMap2 stays
                    // empty and is still delivered at the end.
                    RegexMatch it = matcher.find(0) ? new RegexMatch(matcher, value) : null;
                    if (it != null) {
                        // Cut, rewrite and strip the captured payload as configured before decoding it
                        String matchValue = (String) ((MatchGroups) it.groupValues()).get(1);
                        String cutSetting = AppSettings.getString("tbsbstr");
                        // An empty setting drops the first three characters, 666 keeps the match
                        // whole, and any other number is the start index; for example, "5" on
                        // "abcdefgh" gives "fgh". A non-numeric setting throws
                        // NumberFormatException, and an index past the length throws
                        // StringIndexOutOfBoundsException.
                        String substring = !cutSetting.isEmpty() ? Integer.parseInt(cutSetting) == 666 ? matchValue : matchValue.substring(Integer.parseInt(cutSetting)) : matchValue.substring(3);
                        String replaceFrom = AppSettings.getString("tbrpl");
                        String replaceTo = AppSettings.getString("tbrplto");
                        // Each rewrite runs only if both its from and to settings are non-empty;
                        // the literal pair replaces every occurrence, the regex pair only the
                        // first match.
                        String replaced = (replaceFrom.isEmpty() || replaceTo.isEmpty()) ? substring : substring.replace(replaceFrom, replaceTo);
                        String regexFrom = AppSettings.getString("tbrplrg");
                        String regexTo = AppSettings.getString("tbrpltorg");
                        String encoded = (regexFrom.isEmpty() || regexTo.isEmpty()) ? replaced : replaced.replaceFirst(regexFrom, regexTo);
                        String trimList = AppSettings.getString("tbt");
                        String trimDelimiter = AppSettings.getString("tbtd");
                        // tbtd is treated as a regex by split, and every resulting piece is
                        // removed from the payload; an empty piece changes nothing because it is
                        // replaced with an empty string.
                        String[] splitText = trimList.split(trimDelimiter);
                        for (String part : splitText) {
                            encoded = encoded.replace(part, "");
                        }
                        String decodedStr = null;
                        try {
                            // A Base64 or JSON failure is printed and leaves streamData null, so
                            // control falls through to delivering the empty map.
                            byte[] decodedBytes = Base64.decode(encoded, 0);
                            decodedStr = new String(decodedBytes);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        String streamData = null;
                        if (decodedStr != null) {
                            try {
                                JSONArray playlist = new JSONObject(decodedStr).getJSONArray("file");
                                // With a mix name, the first entry whose lowercased title contains
                                // it wins; the name itself is not lowercased, so its letters match
                                // only if it is already lower case. Without a name, a file is
                                // taken only when the playlist has exactly one entry.
                                if (mixName3 != null) {
                                    int idx = 0;
                                    while (true) {
                                        if (idx >= playlist.length()) break;
                                        String mixName4 = playlist.getJSONObject(idx).getString("title");
                                        String lowerVal = mixName4.toLowerCase();
                                        if (lowerVal.contains(mixName3)) {
                                            streamData = playlist.getJSONObject(idx).getString("file");
                                            break;
                                        }
                                        idx++;
                                    }
                                } else {
                                    streamData = playlist.length() == 1 ? playlist.getJSONObject(0).getString("file") : null;
                                }
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                        if (streamData != null) {
                            // Each bracketed label is matched once, and its URL runs up to the
                            // next comma; for example, "[360p]a.mp4,[720p]b.mp4" maps 360p to
                            // a.mp4 and 720p to b.mp4. Missing labels are skipped, and the
                            // LinkedHashMap keeps the order of these checks.
                            Matcher m240 = ConfigBundle.compileMatcher("\\[240p\\]([^,]+)", "compile(...)", streamData, "matcher(...)");
                            RegexMatch m = m240.find(0) ? new RegexMatch(m240, streamData) : null;
                            if (m != null) qualityMap2.put("240p", (String) ((MatchGroups) m.groupValues()).get(1));
                            Matcher m360 = ConfigBundle.compileMatcher("\\[360p\\]([^,]+)", "compile(...)", streamData, "matcher(...)");
                            m = m360.find(0) ? new RegexMatch(m360, streamData) : null;
                            if (m != null) qualityMap2.put("360p", (String) ((MatchGroups) m.groupValues()).get(1));
                            Matcher m480 = ConfigBundle.compileMatcher("\\[480p\\]([^,]+)", "compile(...)", streamData, "matcher(...)");
                            m = m480.find(0) ? new RegexMatch(m480, streamData) : null;
                            if (m != null) qualityMap2.put("480p", (String) ((MatchGroups) m.groupValues()).get(1));
                            Matcher m720 = ConfigBundle.compileMatcher("\\[720p\\]([^,]+)", "compile(...)", streamData, "matcher(...)");
                            m = m720.find(0) ? new RegexMatch(m720, streamData) : null;
                            if (m != null) qualityMap2.put("720p", (String) ((MatchGroups) m.groupValues()).get(1));
                            Matcher m1080 = ConfigBundle.compileMatcher("\\[1080p\\]([^,]+)", "compile(...)", streamData, "matcher(...)");
                            m = m1080.find(0) ? new RegexMatch(m1080, streamData) : null;
                            if (m != null) qualityMap2.put("1080p", (String) ((MatchGroups) m.groupValues()).get(1));
                            Matcher mAuto = ConfigBundle.compileMatcher("\\[Авто\\]([^,]+)", "compile(...)", streamData, "matcher(...)");
                            m = mAuto.find(0) ? new RegexMatch(mAuto, streamData) : null;
                            if (m != null) qualityMap2.put("Авто", (String) ((MatchGroups) m.groupValues()).get(1));
                            // With tbrqurls set, the map goes to fetchAllQualities with the
                            // callback, and the method returns before its own deliver call.
                            if (AppSettings.getBoolean("tbrqurls")) {
                                VideoSourceResolver.fetchAllQualities(onResult3, qualityMap2);
                                return;
                            }
                        }
                    }
                } else {
                    // The server base depends on the api version: api2 uses the secondary URL, and
                    // any other value uses the primary.
                    String tbUrl = AppSettings.getApiVersion().equals("api2") ? AppSettings.getSecondaryUrl() : AppSettings.getPrimaryUrl();
                    HashMap formParams3 = new HashMap();

                    byte[] valueBytes3 = value.getBytes();
                    formParams3.put("data", new String(Base64.encode(valueBytes3, 0)));

                    byte[] urlBytes3 = serverUrl.getBytes();
                    formParams3.put("u", new String(Base64.encode(urlBytes3, 0)));

                    String fullUrl5 = tbUrl + "video/tb.php";
                    VideoSourceResolver.fetchPage(fullUrl5, null, formParams3, new LoginCallback(resolver2, qualityMap2, onResult3, 10));
                    return;
                }
                // Reached on the local-decoding path unless tbrqurls sent the map elsewhere, so
                // the map may be empty or partly filled.
                onResult3.deliver(qualityMap2);
                return;
            default:
                ServerAdapter adapter = (ServerAdapter) owner;
                String offlineUrl = (String) mixName;
                String mixName5 = (String) ctx;
                String movieHandle = (String) holder;
                // An "Error" reply is ignored. Any other value is wrapped with the adapter and the
                // three strings in a CropImageOptions of kind 2 and posted to the adapter's
                // WebView, so it runs on that view's thread.
                if (!value.equals("Error")) {
                    WebView targetWebView = (WebView) adapter.webView;
                    CropImageOptions rewriteTask = new CropImageOptions(adapter, offlineUrl, mixName5, movieHandle, value, 2);
                    targetWebView.post(rewriteTask);
                    return;
                }
                return;
        }
    }

    /**
     * Passes the slots in the order the first constructor filled them: view, context, provider,
     * then the received value.
     */
    @Override
    public final void a(String value) {
        ((d1_2) this.owner).a((com.my.target.b_2) this.holder, (Context) this.context, (String) this.key, value);
    }

    /**
     * Arguments arrive as owner, key, holder, context; the next constructor takes holder before
     * key, so mixing up constructors puts values in the wrong slots.
     */
    public MultiCallback(Object owner, Object key, Object holder, Object context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
        this.holder = holder;
        this.context = context;
    }

    public MultiCallback(Object owner, Object holder, String key, String context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.key = key;
        this.context = context;
    }

    /**
     * For kind 3, key is the quality URL, owner the base URL, holder the quality map and context
     * the result callback, matching the casts in accept.
     */
    public MultiCallback(ResultCallback context, String key, String owner, LinkedHashMap holder) {
        this.kind = 3;
        this.key = key;
        this.owner = owner;
        this.holder = holder;
        this.context = context;
    }
}
