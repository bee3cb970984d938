// Stand-in for a Firebase tracker made of several trackers (Firebase, not served). Plain stand-in.
package tracking;

public class CompositeTracker {
}
