// Stand-in for Google datatransport's default scheduler (not served): its logger, backend registry and the store's
// critical-section guard.
package scheduling;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");

    public final Map<String, Object> backendRegistry = new ConcurrentHashMap<>();
    public final Object criticalSection;

    public EventScheduler(Object criticalSection) {
        this.criticalSection = criticalSection;
    }
}
