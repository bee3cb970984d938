package app.tasks;

import analytics.AnalyticsCollector;
import analytics.EventTime;
import analytics.FrameCountEvent;

import player.ComponentListener;

/**
 * Reports a frame-related video event to the analytics collector; the constructor
 * argument order selects which event is sent.
 */
public final class DeferredEventTask implements Runnable
{
    public final long timestamp;
    public final int type;
    public final int count;

    public final TrackBinding owner;

    /**
     * The constructors differ only in the order of the long and int parameters. A call with two
     * int values matches both and does not compile, so the timestamp must be passed as a long.
     */
    public DeferredEventTask(TrackBinding owner, long timestamp, int count)
    {
        type = 0;
        this.owner = owner;
        this.timestamp = timestamp;
        this.count = count;
    }

    public DeferredEventTask(TrackBinding owner, int count, long timestamp)
    {
        type = 1;
        this.owner = owner;
        this.count = count;
        this.timestamp = timestamp;
    }

    @Override
    public final void run()
    {
        // Type 0 sends event 1021. Type 1 sends 1018 and passes count and timestamp to
        // FrameCountEvent in swapped order.
        switch (type)
        {
            case 0:
            {
                AnalyticsCollector collector = (AnalyticsCollector) ((ComponentListener) owner.listener).player.analyticsCollector;
                // The event time refers to the currently playing period.
                EventTime eventTime = collector.generateEventTime(collector.queueTracker.playingPeriodId);
                collector.sendEvent(eventTime, 1021, new FrameCountEvent(eventTime, timestamp, count));
                break;
            }
            default:
            {
                AnalyticsCollector collector = (AnalyticsCollector) ((ComponentListener) owner.listener).player.analyticsCollector;
                EventTime eventTime = collector.generateEventTime(collector.queueTracker.playingPeriodId);
                collector.sendEvent(eventTime, 1018, new FrameCountEvent(eventTime, count, timestamp));
            }
        }

    }
}
