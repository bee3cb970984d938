// Stand-in for Google datatransport's synchronization-guard section (SynchronizationGuard.CriticalSection, not
// served).
package x4;

public interface CriticalSection {
    Object execute();
}
