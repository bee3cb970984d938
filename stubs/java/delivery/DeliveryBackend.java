// Stand-in for Google datatransport's transport backend (not served): decorates an event before it is stored.
package delivery;

import transport.TransportEvent;

public interface DeliveryBackend {
    TransportEvent decorate(TransportEvent event);
}
