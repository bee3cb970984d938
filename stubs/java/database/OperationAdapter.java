// Stand-in for the Yandex layout library's storage operation wrapper (DivKit, not served): runs a task, if it holds
// one.
package database;

public class OperationAdapter implements DbOperation {
    public final int kind;
    public final Object task;

    public OperationAdapter(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        if (task instanceof Runnable) {
            ((Runnable) task).run();
        }
    }
}
