// Stand-in for Google datatransport's transport context (not served): the backend and priority of a batch of events.
package q4;

public class TransportContext {
    public final String backendName;
    public final int priority;

    public TransportContext(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
