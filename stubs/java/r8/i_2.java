// Stand-in for the Play Tasks completion source (play-services-tasks, under this name): completes its task.
package r8;

public class i_2 {
    public final n_2 a = new n_2();

    /** Completes the task with the value, unless it is already complete. */
    public void d(Object value) {
        synchronized (a) {
            if (a.isComplete()) {
                return;
            }
        }
        a.setResult(value);
    }
}
