// Stand-in for the VK SDK's API request base class (com.vk.api.sdk, not served), which stats.StatsTracker extends for
// its "stats.trackVisitor" call. Plain stand-in.
package requests;

public class BaseRequest {
}
