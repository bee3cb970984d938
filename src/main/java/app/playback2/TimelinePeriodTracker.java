package app.playback2;

import util.map.ImmutableListFactory;
import util.map.ImmutableLists;
import util.map.ImmutableMaps;
import util.map.RegularLists;
import util.map.RegularMaps;
import app.dispatch.PeriodId;
import j7.DisplayUtils;
import n1.MediaPlayer;
import n1.PlaybackTimeline;
import n1.TimelinePeriod;
import q1.Util;
import app.playback.MediaPlayerImpl;
import v7.MapBuilder;

/**
 * Keeps the timeline last seen for each tracked period, so a period missing from a new timeline
 * can still be resolved.
 */
public final class TimelinePeriodTracker {
    public final TimelinePeriod allocator;
    public PeriodId mainPeriod;
    public ImmutableLists pendingPeriods;
    public PeriodId playingPeriod;
    public PeriodId readingPeriod;
    public RegularMaps timelines;

    public TimelinePeriodTracker(TimelinePeriod allocator) {
        this.allocator = allocator;
        ImmutableListFactory factory = ImmutableLists.FACTORY;
        this.pendingPeriods = RegularLists.EMPTY;
        this.timelines = RegularMaps.EMPTY;
    }

    /**
     * Returns the first queued period that matches the player's position. Only when the queue is
     * empty is the given period tried. Otherwise returns null.
     */
    public static PeriodId findMatchingPeriod(MediaPlayer player, ImmutableLists bundledPeriods, PeriodId periodBundle, TimelinePeriod timePosition) {
        MediaPlayerImpl playerImpl = (MediaPlayerImpl) player;
        PlaybackTimeline timeline = playerImpl.getCurrentTimeline();
        int periodIndex = playerImpl.getCurrentPeriodIndex();
        Object uid;
        // An empty timeline gives a null uid, which no period id equals, so nothing matches.
        if (timeline.isEmpty()) {
            uid = null;
        } else {
            uid = timeline.getUidOfPeriod(periodIndex);
        }
        int nextAdGroupIndex;
        // The position is compared in microseconds within the period. While an ad plays, or the
        // timeline is empty, the index is left at -1.
        if (!playerImpl.isPlayingAd() && !timeline.isEmpty()) {
            nextAdGroupIndex = timeline.getPeriod(periodIndex, timePosition)
                    .findAdGroupIndexAfter(Util.msToUs(playerImpl.getContentPosition()) - timePosition.getPositionInWindowUs());
        } else {
            nextAdGroupIndex = -1;
        }
        for (int i = 0; i < bundledPeriods.size(); i++) {
            PeriodId candidate = (PeriodId) bundledPeriods.get(i);
            if (isMatchingPeriod(candidate, uid, playerImpl.isPlayingAd(), playerImpl.getCurrentAdGroupIndex(),
                    playerImpl.getCurrentAdIndexInAdGroup(), nextAdGroupIndex)) {
                return candidate;
            }
        }
        if (bundledPeriods.isEmpty() && periodBundle != null && isMatchingPeriod(periodBundle, uid, playerImpl.isPlayingAd(),
                playerImpl.getCurrentAdGroupIndex(), playerImpl.getCurrentAdIndexInAdGroup(), nextAdGroupIndex)) {
            return periodBundle;
        }
        return null;
    }

    /**
     * An ad period matches on group and index. A content period must have no ad group and the same
     * next ad group index.
     */
    public static boolean isMatchingPeriod(PeriodId periodBundle, Object periodUid, boolean isPlayingAd, int adGroupIndex, int adIndexInAdGroup, int oldIndexInWindow) {
        if (!periodBundle.periodUid.equals(periodUid)) {
            return false;
        }
        int bundleAdGroupIndex = periodBundle.adGroupIndex;
        return isPlayingAd && bundleAdGroupIndex == adGroupIndex && periodBundle.adIndexInAdGroup == adIndexInAdGroup
                || !isPlayingAd && bundleAdGroupIndex == -1 && periodBundle.nextAdGroupIndex == oldIndexInWindow;
    }

    public final void updatePeriod(MapBuilder bundlingExtractor, PeriodId periodBundle, PlaybackTimeline newTimeline) {
        if (periodBundle == null) {
            return;
        }
        if (newTimeline.getIndexOfPeriod(periodBundle.periodUid) == -1) {
            // period not in the new timeline: fall back to the last known one
            newTimeline = (PlaybackTimeline) this.timelines.get(periodBundle);
            // A period with no earlier timeline is left out of the rebuilt map.
            if (newTimeline == null) {
                return;
            }
        }
        bundlingExtractor.put(periodBundle, newTimeline);
    }

    /**
     * Rebuilds the map from scratch, so any period not added here loses its stored timeline.
     */
    public final void rebuildPeriods(PlaybackTimeline timeline) {
        MapBuilder builder = ImmutableMaps.builder();
        if (this.pendingPeriods.isEmpty()) {
            this.updatePeriod(builder, this.playingPeriod, timeline);
            // These equality checks add playing, reading and main once each, even when two of them
            // are the same period.
            if (!DisplayUtils.areEqual(this.readingPeriod, this.playingPeriod)) {
                this.updatePeriod(builder, this.readingPeriod, timeline);
            }
            if (!DisplayUtils.areEqual(this.mainPeriod, this.playingPeriod)
                    && !DisplayUtils.areEqual(this.mainPeriod, this.readingPeriod)) {
                this.updatePeriod(builder, this.mainPeriod, timeline);
            }
        } else {
            for (int i = 0; i < this.pendingPeriods.size(); i++) {
                this.updatePeriod(builder, (PeriodId) this.pendingPeriods.get(i), timeline);
            }
            if (!this.pendingPeriods.contains(this.mainPeriod)) {
                this.updatePeriod(builder, this.mainPeriod, timeline);
            }
        }
        // The map is replaced only at the end, because updatePeriod falls back on the previous map
        // while the new one is built.
        this.timelines = builder.build();
    }
}
