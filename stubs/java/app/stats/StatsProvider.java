// Stand-in for the SDK interface the stats window counter implements (an SDK stats source). No member is called.
package app.stats;

public interface StatsProvider {
}
