// Stand-in for Firebase's priority thread factory (not served): threads named after the pool, with the priority and
// StrictMode policy that the app's folded task code applies.
package executors;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityThreadFactory implements ThreadFactory {
    public final String prefix;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;
    private final AtomicLong count = new AtomicLong();

    public PriorityThreadFactory(String prefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.prefix = prefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, prefix + " Thread #" + count.getAndIncrement());
    }
}
