// Stand-in for the VK SDK's request counter (com.vk.api.sdk, not served): numbers the logged requests.
package evsanix.callbacks;

import java.util.concurrent.atomic.AtomicInteger;

public class RequestCounter {
    public final AtomicInteger counter = new AtomicInteger();
}
