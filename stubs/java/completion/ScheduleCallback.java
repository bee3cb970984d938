// Stand-in for Google datatransport's schedule callback (TransportScheduleCallback, not served).
package completion;

public interface ScheduleCallback {
    /** Told once the event is scheduled: null, or what made it fail. */
    void onSchedule(Exception error);
}
