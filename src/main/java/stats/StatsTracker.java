/*
 * A BaseRequest that is also a StatsSink, holding the method key "stats.trackVisitor", a volatile
 * version starting at 1 and an insertion-ordered counter map.
 */
package stats;

import java.util.LinkedHashMap;

import requests.BaseRequest;

import sources.StatsSink;

/**
 * Вызов метода {@code stats.trackVisitor}.
 */
public final class StatsTracker extends BaseRequest implements StatsSink {
    public final String TRACK_VISITOR_KEY;
    public volatile int version;
    public final LinkedHashMap counters;

    public StatsTracker() {
        TRACK_VISITOR_KEY = "stats.trackVisitor";
        version = 1;
        counters = new LinkedHashMap<>();
    }
}
