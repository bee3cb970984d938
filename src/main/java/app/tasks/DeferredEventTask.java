package app.tasks;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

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
        // Type 0 reports the frame processing offset (event 1021). Type 1 reports dropped frames
        // (event 1018) and passes count and timestamp in swapped order.
        switch (type)
        {
            case 0:
            {
                VideoRendererEventListener listener = owner.listener;
                // The player's analytics collector sends it with the currently playing period.
                listener.onVideoFrameProcessingOffset(timestamp, count);
                break;
            }
            default:
            {
                VideoRendererEventListener listener = owner.listener;
                listener.onDroppedFrames(count, timestamp);
            }
        }

    }
}
