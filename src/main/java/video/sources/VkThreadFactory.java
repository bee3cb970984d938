/*
 * Names each new thread with the next value of the shared NetworkThreads counter, so names stay
 * distinct.
 */
package video.sources;

import java.util.concurrent.ThreadFactory;

public final class VkThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "vk-api-network-thread-" + NetworkThreads.counter.getAndIncrement());
    }
}
