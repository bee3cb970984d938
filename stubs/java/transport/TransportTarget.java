// Stand-in for Google datatransport's transport context as the scheduler sees it (not served): the backend's name.
package transport;

public class TransportTarget {
    public final String backendName;

    public TransportTarget(String backendName) {
        this.backendName = backendName;
    }
}
