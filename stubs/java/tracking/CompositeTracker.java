// Stand-in for a Firebase tracker made of several trackers (Firebase, not served). Plain stand-in: it holds them.
package tracking;

import transformers.ErrorTransformer;

public class CompositeTracker {
    public final ErrorTransformer[] trackers;

    public CompositeTracker(ErrorTransformer[] trackers) {
        this.trackers = trackers;
    }
}
