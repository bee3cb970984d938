package app.playback2;

import n1.PlaybackError;
import q1.ListenerEvent;
import app.playback.PlayerError;

public final class FieldAssigner implements ListenerEvent {
    public final int kind;
    public final PlaybackError value;

    public FieldAssigner(AnalyticsEventTime owner, PlayerError config, int kind) {
        this.kind = kind;
        this.value = config;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 stores the error as pending on the metrics listener. Other kinds only check the
        // listener's type.
        switch (kind) {
            case 0:
                ((MetricsEventListener) obj).pendingPlayerError = this.value;
                break;
            default:
                ((AnalyticsEventListener) obj).getClass();
                break;
        }
    }
}
