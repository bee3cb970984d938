// Stand-in for a Yandex layout library task run under a lock (DivKit, not served). Plain stand-in.
package x1;

public class c0_2 {
    private final Runnable task;

    public c0_2(Runnable task) {
        this.task = task;
    }

    public void r() {
        task.run();
    }
}
