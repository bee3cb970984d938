// Stand-in for the Play Tasks listener queue (internal to play-services-tasks): listeners wait here until their task
// completes.
package r8;

import java.util.ArrayDeque;

public class q_2 {
    private final ArrayDeque<m_2> queue = new ArrayDeque<>();

    public synchronized void p(m_2 listener) {
        queue.add(listener);
    }

    void a(n_2 task) {
        while (true) {
            m_2 listener;
            synchronized (this) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.c(task);
        }
    }
}
