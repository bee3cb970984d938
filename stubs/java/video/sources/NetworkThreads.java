// Stand-in for the VK SDK's network-thread counter (com.vk.api.sdk, not served): numbers the API threads.
package video.sources;

import java.util.concurrent.atomic.AtomicInteger;

public final class NetworkThreads {
    public static final AtomicInteger counter = new AtomicInteger();

    private NetworkThreads() {
    }
}
