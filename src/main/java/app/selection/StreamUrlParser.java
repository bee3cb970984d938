/*
 * Serves two unrelated callbacks through one class whose four fields hold different objects
 * depending on the constructor. The first constructor stores a content context, a downloads
 * fragment, a TV flag and per-renderer flags for createTracks, which wraps each track of a group
 * in a TrackBinding. The second stores a URL decoder, a link map and a result callback for accept,
 * which pulls stream URLs out of a page's HTML into that map and hands the map on. Each method
 * casts the fields back to its own constructor's types, so calling the other constructor's method
 * fails with ClassCastException.
 */
package app.selection;

import app.media2.MatchGroups;

import app.video.InputHandler;
import app.video.ResultCallback;

import com.google.common.collect.GuavaInternals;
import com.google.common.collect.ImmutableList;

import decoders.UrlDecoder;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;

import regex.RegexMatch;

import com.google.android.exoplayer2.source.TrackGroup;

import config.ConfigBundle;


public final class StreamUrlParser implements GestureState, InputHandler {
    public final Object context;
    public final boolean isTv;
    public final Object output;
    public final Object self;

    public StreamUrlParser(ContentContext context, DownloadsFragment downloadsFragment, boolean isTv, int[] rendererFlags) {
        this.context = context;
        this.output = downloadsFragment;
        this.isTv = isTv;
        this.self = rendererFlags;
    }

    @Override // app.selection.GestureState
    public ImmutableList createTracks(int rendererIndex, TrackGroup trackGroup, int[] supports) {
        ContentContext contentContext = (ContentContext) this.context;
        DownloadsFragment downloadsFragment = (DownloadsFragment) this.output;
        boolean isTv = this.isTv;
        int[] rendererFlags = (int[]) this.self;
        // Throws NullPointerException early if the context is null.
        contentContext.getClass();
        // One StreamInfoHolder is shared by every binding built in this call.
        StreamInfoHolder infoHolder = new StreamInfoHolder(0, contentContext);
        // rendererFlags must have an entry at rendererIndex.
        int rendererFlag = rendererFlags[rendererIndex];
        GuavaInternals.checkNonnegative(4, "initialCapacity");
        // The backing array starts with room for four bindings and grows only when it is full.
        Object[] elements = new Object[4];
        int size = 0;
        for (int track = 0; track < trackGroup.length; track++) {
            // supports needs at least trackGroup.length entries; each binding gets its own track's
            // support value plus the shared renderer flag.
            TrackBinding binding = new TrackBinding(rendererIndex, trackGroup, track, downloadsFragment, supports[track], isTv, infoHolder, rendererFlag);
            int needed = size + 1;
            if (elements.length < needed) {
                // For a group of five tracks the fifth binding needs 5 slots while the array has
                // 4, so it is copied into a larger array.
                elements = Arrays.copyOf(elements, GuavaInternals.expandedCapacity(elements.length, needed));
            } else if (0 != 0) {
                elements = (Object[]) elements.clone();
            }
            elements[size++] = binding;
        }
        // Wraps only the first size slots, so the list holds exactly one binding per track of the
        // group.
        return GuavaInternals.asImmutableList(elements, size);
    }

    public StreamUrlParser(UrlDecoder urlDecoder, LinkedHashMap linkedHashMap, ResultCallback resultCallback, boolean isTv) {
        this.context = urlDecoder;
        this.output = linkedHashMap;
        this.self = resultCallback;
        this.isTv = isTv;
    }

    @Override // app.video.InputHandler
    public void accept(String html) {
        UrlDecoder urlDecoder = (UrlDecoder) this.context;
        LinkedHashMap links = (LinkedHashMap) this.output;
        ResultCallback resultCallback = (ResultCallback) this.self;
        urlDecoder.getClass();
        // When the page carries this blocking notice, only a msg entry is added and no URL
        // patterns are tried; the map is still delivered.
        if (html.contains("Видео заблокировано по требованию правообладателя")) {
            links.put("msg", "Видео заблокировано по требованию правообладателя");
        } else {
            // The JSON in the page is HTML-escaped, so each pattern matches a literal backslash
            // before &quot;. Group 1 runs up to the next '&', where the escaped closing quote
            // begins.
            Matcher hlsMatcher = ConfigBundle.newMatcher("hlsManifestUrl\\\\&quot;:\\\\&quot;([^&]+)", "compile(...)", html, "matcher(...)");
            RegexMatch hlsMatch = hlsMatcher.find(0) ? new RegexMatch(hlsMatcher, html) : null;
            // On TV, or when no HLS manifest is found, the per-quality URLs are collected;
            // otherwise the single adaptive HLS URL is the only link.
            if (this.isTv || hlsMatch == null) {
                // Each find(0) scans from the start and keeps only the first match. The backslash
                // required right after each key stops low from matching inside lowest.
                Matcher lowestMatcher = ConfigBundle.newMatcher("lowest\\\\&quot;,\\\\&quot;url\\\\&quot;:\\\\&quot;([^&]+)", "compile(...)", html, "matcher(...)");
                RegexMatch lowestMatch = lowestMatcher.find(0) ? new RegexMatch(lowestMatcher, html) : null;
                Matcher lowMatcher = ConfigBundle.newMatcher("low\\\\&quot;,\\\\&quot;url\\\\&quot;:\\\\&quot;([^&]+)", "compile(...)", html, "matcher(...)");
                RegexMatch lowMatch = lowMatcher.find(0) ? new RegexMatch(lowMatcher, html) : null;
                Matcher sdMatcher = ConfigBundle.newMatcher("sd\\\\&quot;,\\\\&quot;url\\\\&quot;:\\\\&quot;([^&]+)", "compile(...)", html, "matcher(...)");
                RegexMatch sdMatch = sdMatcher.find(0) ? new RegexMatch(sdMatcher, html) : null;
                Matcher hdMatcher = ConfigBundle.newMatcher("hd\\\\&quot;,\\\\&quot;url\\\\&quot;:\\\\&quot;([^&]+)", "compile(...)", html, "matcher(...)");
                RegexMatch hdMatch = hdMatcher.find(0) ? new RegexMatch(hdMatcher, html) : null;
                Matcher fullMatcher = ConfigBundle.newMatcher("full\\\\&quot;,\\\\&quot;url\\\\&quot;:\\\\&quot;([^&]+)", "compile(...)", html, "matcher(...)");
                RegexMatch fullMatch = fullMatcher.find(0) ? new RegexMatch(fullMatcher, html) : null;
                // Inserted from lowest to highest quality, an order the LinkedHashMap keeps for
                // whoever reads it.
                if (lowestMatch != null) {
                    links.put("240p", UrlDecoder.decode((String) ((MatchGroups) lowestMatch.groupValues()).get(1)));
                }
                if (lowMatch != null) {
                    links.put("360p", UrlDecoder.decode((String) ((MatchGroups) lowMatch.groupValues()).get(1)));
                }
                if (sdMatch != null) {
                    links.put("480p", UrlDecoder.decode((String) ((MatchGroups) sdMatch.groupValues()).get(1)));
                }
                if (hdMatch != null) {
                    links.put("720p", UrlDecoder.decode((String) ((MatchGroups) hdMatch.groupValues()).get(1)));
                }
                if (fullMatch != null) {
                    links.put("1080p", UrlDecoder.decode((String) ((MatchGroups) fullMatch.groupValues()).get(1)));
                }
                // Counts every entry in the map passed in, so the on-demand fallback runs only
                // when the map held nothing before and no quality URL matched.
                if (links.size() == 0) {
                    // This group also stops at a backslash, so it ends at the escaped closing
                    // quote's leading backslash rather than at '&'.
                    Matcher onDemandMatcher = ConfigBundle.newMatcher("ondemandHls\\\\&quot;:\\\\&quot;([^\\\\&]+)", "compile(...)", html, "matcher(...)");
                    RegexMatch onDemandMatch = onDemandMatcher.find(0) ? new RegexMatch(onDemandMatcher, html) : null;
                    if (onDemandMatch != null) {
                        links.put("mp4", UrlDecoder.decode((String) ((MatchGroups) onDemandMatch.groupValues()).get(1)));
                    }
                }
            } else {
                // The HLS manifest becomes the sole entry on this path, under the
                // automatic-quality label.
                links.put("Авто", UrlDecoder.decode((String) ((MatchGroups) hlsMatch.groupValues()).get(1)));
            }
        }
        // Called once on every path, even with an empty map when nothing matched.
        resultCallback.deliver(links);
    }
}
