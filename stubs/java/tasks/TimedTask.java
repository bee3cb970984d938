// Stand-in for Firebase Messaging's timed wake-lock task (not served): finishes once.
package tasks;

public class TimedTask {
    public boolean finished;

    public synchronized void finish(boolean success) {
        finished = true;
    }
}
