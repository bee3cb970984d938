// Stand-in for the executor a Firebase tracker posts its work to (Firebase, not served): runs each task on the
// java.util.concurrent executor it holds.
package execution;

public class Executor implements java.util.concurrent.Executor {
    private final java.util.concurrent.Executor delegate;

    public Executor(java.util.concurrent.Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(task);
    }
}
