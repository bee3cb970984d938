/*
 * Tracks the queued, playing, reading and main media period ids and the timeline each was last
 * found in. findMatchingPeriod picks the queued id that matches the player's current period and ad
 * state. rebuildPeriods reads the four period fields together and replaces timelines, keeping a
 * period's earlier timeline when the new one no longer contains it.
 */
package app.playback2;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Util;

public final class TimelinePeriodTracker {
    public final Timeline.Period allocator;
    public MediaSource.MediaPeriodId mainPeriod;
    public ImmutableList pendingPeriods;
    public MediaSource.MediaPeriodId playingPeriod;
    public MediaSource.MediaPeriodId readingPeriod;
    public ImmutableMap timelines;

    public TimelinePeriodTracker(Timeline.Period allocator) {
        this.allocator = allocator;
        this.pendingPeriods = ImmutableList.of();
        this.timelines = ImmutableMap.of();
    }

    /**
     * Returns the first id in bundledPeriods that matches. periodBundle is tried only when that
     * list is empty, and the result is null when nothing matches.
     */
    public static MediaSource.MediaPeriodId findMatchingPeriod(Player player, ImmutableList bundledPeriods, MediaSource.MediaPeriodId periodBundle, Timeline.Period timePosition) {
        Player playerImpl = (Player) player;
        Timeline timeline = playerImpl.getCurrentTimeline();
        int periodIndex = playerImpl.getCurrentPeriodIndex();
        Object uid;
        if (timeline.isEmpty()) {
            uid = null;
        } else {
            uid = timeline.getUidOfPeriod(periodIndex);
        }
        int nextAdGroupIndex;
        if (!playerImpl.isPlayingAd() && !timeline.isEmpty()) {
            // getPeriod fills timePosition before the argument is evaluated, so
            // getPositionInWindowUs reads the period just fetched. For example, a content position
            // of 10,000 ms becomes 10,000,000 microseconds minus the window offset.
            nextAdGroupIndex = timeline.getPeriod(periodIndex, timePosition)
                    .getAdGroupIndexAfterPositionUs(Util.msToUs(playerImpl.getContentPosition()) - timePosition.getPositionInWindowUs());
        } else {
            nextAdGroupIndex = -1;
        }
        for (int i = 0; i < bundledPeriods.size(); i++) {
            MediaSource.MediaPeriodId candidate = (MediaSource.MediaPeriodId) bundledPeriods.get(i);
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
     * The uid must match first, and the null uid from an empty timeline never does. During an ad,
     * the ad group and ad index must both match. During content, the id needs adGroupIndex -1 and
     * a nextAdGroupIndex equal to oldIndexInWindow, so a next group of 2 matches nextAdGroupIndex
     * 2 but not 1.
     */
    public static boolean isMatchingPeriod(MediaSource.MediaPeriodId periodBundle, Object periodUid, boolean isPlayingAd, int adGroupIndex, int adIndexInAdGroup, int oldIndexInWindow) {
        if (!periodBundle.periodUid.equals(periodUid)) {
            return false;
        }
        int bundleAdGroupIndex = periodBundle.adGroupIndex;
        return isPlayingAd && bundleAdGroupIndex == adGroupIndex && periodBundle.adIndexInAdGroup == adIndexInAdGroup
                || !isPlayingAd && bundleAdGroupIndex == -1 && periodBundle.nextAdGroupIndex == oldIndexInWindow;
    }

    public final void updatePeriod(ImmutableMap.Builder bundlingExtractor, MediaSource.MediaPeriodId periodBundle, Timeline newTimeline) {
        if (periodBundle == null) {
            return;
        }
        if (newTimeline.getIndexOfPeriod(periodBundle.periodUid) == -1) {
            // period not in the new timeline: fall back to the last known one
            newTimeline = (Timeline) this.timelines.get(periodBundle);
            // A period found in neither timeline is left out of the map.
            if (newTimeline == null) {
                return;
            }
        }
        bundlingExtractor.put(periodBundle, newTimeline);
    }

    public final void rebuildPeriods(Timeline timeline) {
        ImmutableMap.Builder builder = ImmutableMap.builder();
        // Guava's ImmutableMap.Builder rejects duplicate keys at build, so each period is put only
        // once. The equality checks, which tolerate null, skip reading and main ids equal to an
        // earlier one, and the main id is skipped when the queue already holds it.
        if (this.pendingPeriods.isEmpty()) {
            this.updatePeriod(builder, this.playingPeriod, timeline);
            if (!Util.areEqual(this.readingPeriod, this.playingPeriod)) {
                this.updatePeriod(builder, this.readingPeriod, timeline);
            }
            if (!Util.areEqual(this.mainPeriod, this.playingPeriod)
                    && !Util.areEqual(this.mainPeriod, this.readingPeriod)) {
                this.updatePeriod(builder, this.mainPeriod, timeline);
            }
        } else {
            for (int i = 0; i < this.pendingPeriods.size(); i++) {
                this.updatePeriod(builder, (MediaSource.MediaPeriodId) this.pendingPeriods.get(i), timeline);
            }
            if (!this.pendingPeriods.contains(this.mainPeriod)) {
                this.updatePeriod(builder, this.mainPeriod, timeline);
            }
        }
        this.timelines = builder.build();
    }
}
