// Stand-in for a Firebase tracker that runs on an engine and an executor (Firebase, not served); the optimizer gave it
// the name of the app's poster store (tracking.EventTracker), a different class. Plain stand-in.
package transformers;

import engine.Engine;
import execution.Executor;

public class EventTracker implements ErrorTransformer {
    public final Engine engine;
    public final Executor executor;

    public EventTracker(Engine engine, Executor executor) {
        this.engine = engine;
        this.executor = executor;
    }
}
