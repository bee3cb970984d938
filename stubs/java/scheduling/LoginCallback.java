// Stand-in for the critical section Google datatransport's default scheduler runs to store a decorated event
// (not served); the optimizer gave it the name of the app's callbacks.LoginCallback, a different class. Kind 1 is the
// only kind. The stand-in transport keeps no events, so the section stores nothing.
package scheduling;

import transport.TransportEvent;
import transport.TransportTarget;

public class LoginCallback implements x4.CriticalSection {
    public final EventScheduler scheduler;
    public final TransportTarget target;
    public final TransportEvent event;
    public final int kind;

    public LoginCallback(EventScheduler scheduler, TransportTarget target, TransportEvent event, int kind) {
        this.scheduler = scheduler;
        this.target = target;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        return null;
    }
}
