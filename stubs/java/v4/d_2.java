// Stand-in for Google datatransport's upload work scheduler (WorkScheduler, not served). Plain stand-in: uploads are
// never scheduled.
package v4;

import q4.TransportContext;

public class d_2 {
    public void a(TransportContext context, int attempt, boolean force) {
    }
}
