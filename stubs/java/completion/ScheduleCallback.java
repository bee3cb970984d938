// Stand-in for Google datatransport's schedule callback (TransportScheduleCallback, not served).
package completion;

public interface ScheduleCallback {
}
