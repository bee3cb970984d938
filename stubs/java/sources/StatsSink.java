// Stand-in for the VK SDK's stats sink interface (com.vk.api.sdk, not served), which stats.StatsTracker implements.
package sources;

public interface StatsSink {
}
