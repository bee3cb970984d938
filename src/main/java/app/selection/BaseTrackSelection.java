/*
 * Holds a fixed, non-empty selection of tracks from one ExoPlayer TrackGroup, ordered by how a
 * MultiComparator sorts their formats, and records which of those positions are temporarily
 * excluded. The constructor fills formats, tracks and blacklistUntil in parallel, so position i in
 * each array refers to the same track. getFormat, indexOf, blacklist and isBlacklisted all work
 * with these positions. Expiry times are compared against SystemClock.elapsedRealtime
 * milliseconds. The lifecycle hooks here do nothing.
 */
package app.selection;

import android.os.SystemClock;

import com.google.android.exoplayer2.util.Assertions;

import java.util.Arrays;
import java.util.List;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import sorting.MultiComparator;

public abstract class BaseTrackSelection implements ExoTrackSelection {
    /**
     * Per-position expiry time in elapsedRealtime milliseconds; the initial 0 means not excluded,
     * and a position stays excluded while its value exceeds the current time.
     */
    public final long[] blacklistUntil;
    /**
     * Lazily computed hash where 0 means not yet computed, so a hash that really equals 0 is
     * recomputed on every call.
     */
    public int cachedHash;
    public final Format[] formats;
    public final int length;
    public final TrackGroup trackGroup;
    public final int[] tracks;

    public BaseTrackSelection(TrackGroup trackGroup, int[] trackIndices) {
        int i = 0;
        Assertions.checkArgument(trackIndices.length > 0);
        // Throws NullPointerException early if trackGroup is null.
        trackGroup.getClass();
        this.trackGroup = trackGroup;
        int length = trackIndices.length;
        this.length = length;
        this.formats = new Format[length];
        int index = 0;
        while (true) {
            Format[] formatArray = this.formats;
            if (index >= formatArray.length) {
                break;
            }
            formatArray[index] = trackGroup.getFormat(trackIndices[index]);
            index++;
        }
        // Sorting reorders only formats, so tracks is rebuilt below from the sorted array and
        // tracks[i] always holds the group index of formats[i].
        Arrays.sort(this.formats, new MultiComparator(1));
        this.tracks = new int[this.length];
        while (true) {
            int count = this.length;
            if (i >= count) {
                // Created only after every position is mapped, all zeros, so no position starts
                // excluded.
                this.blacklistUntil = new long[count];
                return;
            } else {
                this.tracks[i] = trackGroup.indexOf(this.formats[i]);
                i++;
            }
        }
    }

    @Override // ExoTrackSelection
    public int evaluateQueueSize(long positionUs, List list) {
        // Keeps every queued chunk by returning the current queue length.
        return list.size();
    }

    public final Format getFormat(int i) {
        return this.formats[i];
    }

    /**
     * Maps a group track index to its position in this selection by a linear scan, or returns -1
     * when that group track is not selected.
     */
    public final int indexOf(int i) {
        for (int index = 0; index < this.length; index++) {
            if (this.tracks[index] == i) {
                return index;
            }
        }
        return -1;
    }

    @Override // ExoTrackSelection
    public void onPlaybackSpeed(float speed) {
    }

    public final boolean blacklist(int index, long durationMs) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Starts true if this position is already excluded; the scan is then skipped and only the
        // expiry is extended.
        boolean isBlacklisted = isBlacklisted(index, elapsedRealtime);
        // A track may only be blacklisted while some other track is still available.
        for (int other = 0; other < this.length && !isBlacklisted; other++) {
            // Becomes true at the first other position not currently excluded; with two positions
            // where 1 is already excluded, excluding 0 finds none and returns false.
            isBlacklisted = (other == index || isBlacklisted(other, elapsedRealtime)) ? false : true;
        }
        if (!isBlacklisted) {
            return false;
        }
        long[] untilTimes = this.blacklistUntil;
        long until = elapsedRealtime + durationMs;
        // Saturates at Long.MAX_VALUE when the sum overflows.
        if (((durationMs ^ until) & (elapsedRealtime ^ until)) < 0) {
            until = Long.MAX_VALUE;
        }
        // Taking the max keeps an existing later expiry, so a shorter duration never shortens an
        // exclusion already in place.
        untilTimes[index] = Math.max(untilTimes[index], until);
        return true;
    }

    @Override // ExoTrackSelection
    public void disable() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseTrackSelection baseTrackSelection = (BaseTrackSelection) obj;
        // Needs the same concrete class, an equal group and identical tracks arrays, compared in
        // their sorted order.
        return this.trackGroup.equals(baseTrackSelection.trackGroup) && Arrays.equals(this.tracks, baseTrackSelection.tracks);
    }

    @Override // ExoTrackSelection
    public void enable() {
    }

    @Override
    public final int hashCode() {
        if (this.cachedHash == 0) {
            // Built from the same two fields equals compares, so equal selections share a hash.
            this.cachedHash = Arrays.hashCode(this.tracks) + (this.trackGroup.hashCode() * 31);
        }
        return this.cachedHash;
    }

    public final boolean isBlacklisted(int i, long nowMs) {
        return this.blacklistUntil[i] > nowMs;
    }
}
