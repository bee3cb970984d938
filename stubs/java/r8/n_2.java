// Stand-in for the Play Tasks internals the app's folded Firebase code reaches (Task implementation with its listener
// queue; the served play-services-tasks keeps these private): a small working task.
package r8;

public class n_2 {
    public final q_2 b = new q_2();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** A task already completed with the value. */
    public static n_2 forResult(Object value) {
        n_2 task = new n_2();
        task.setResult(value);
        return task;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(Object value) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        o();
    }

    public void setException(Exception error) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = error;
        }
        o();
    }

    /** Runs the queued listeners once the task is complete. */
    public void o() {
        if (isComplete()) {
            b.a(this);
        }
    }
}
