// Stand-in for Google datatransport's uploader (not served): the clock, event store and work scheduler it uses.
package v4;

public class Uploader {
    public final Object clock;
    public final Object eventStore;
    public final d_2 d;

    public Uploader(Object clock, Object eventStore, d_2 scheduler) {
        this.clock = clock;
        this.eventStore = eventStore;
        this.d = scheduler;
    }
}
