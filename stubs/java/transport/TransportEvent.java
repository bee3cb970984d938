// Stand-in for Google datatransport's event (EventInternal, not served). Plain stand-in.
package transport;

public class TransportEvent {
}
