// Stands in for the state of ExoPlayer's analytics.MediaMetricsListener (private fields there): what
// the analytics events of a playback session set before they are reported to the media metrics
// service. Sessions are told apart by ExoPlayer's DefaultPlaybackSessionManager.
package app.playback2;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager;

import f0.PendingFormat;

import java.util.HashMap;

public final class MetricsEventListener implements AnalyticsListener {
    public final DefaultPlaybackSessionManager sessionManager = new DefaultPlaybackSessionManager();
    /** Load time and loaded bytes per session id. */
    public final HashMap<String, Long> loadDurations = new HashMap<>();
    public final HashMap<String, Long> loadAmounts = new HashMap<>();
    public PlaybackException pendingPlayerError;
    public PendingFormat pendingVideoFormat;
    public PendingFormat pendingAudioFormat;
    public PendingFormat pendingTextFormat;
    public int ioErrorType;
    public int droppedFrames;
    public int playedFrames;
}
