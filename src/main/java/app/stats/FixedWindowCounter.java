package app.stats;

import java.util.ArrayDeque;

/** Keeps a shared deque padded with zeros or trimmed from the front to exactly three entries. */
public final class FixedWindowCounter implements StatsProvider {

    public static final FixedWindowCounter INSTANCE = new FixedWindowCounter();

    public static final ArrayDeque window = new ArrayDeque();

    public synchronized void adjustToWindow() {
        // The distance from three, e.g. size 5 gives 2 removals and size 1 gives 2 zeros added.
        int count = window.size() == 3 ? 0 : window.size() < 3 ? 3 - window.size() : window.size() - 3;
        if (window.size() < 3) {
            // Padding goes to the front, so the existing entries stay at the tail.
            for (int i = 0; i < count; i++)
                window.addFirst(0L);
        } else
            for (int i = 0; i < count; i++)
                window.removeFirst();
    }
}
