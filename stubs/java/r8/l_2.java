// Stand-in for the Play Tasks continuation listener (internal to play-services-tasks): on success runs the
// continuation on the executor and completes the result task with the continuation's outcome; a failure is passed on.
package r8;

import java.util.concurrent.Executor;

public class l_2 implements m_2 {
    public final Executor a;
    public final h_2 b;
    public final n_2 d;

    public l_2(Executor executor, h_2 continuation, n_2 result) {
        this.a = executor;
        this.b = continuation;
        this.d = result;
    }

    @Override
    public void c(n_2 task) {
        if (!task.isSuccessful()) {
            d.setException(task.getException());
            return;
        }
        a.execute(() -> {
            n_2 next;
            try {
                next = b.a(task.getResult());
            } catch (Exception e) {
                d.setException(e);
                return;
            }
            if (next == null) {
                d.setException(new NullPointerException("Continuation returned null"));
                return;
            }
            next.b.p(done -> {
                if (done.isSuccessful()) {
                    d.setResult(done.getResult());
                } else {
                    d.setException(done.getException());
                }
            });
            next.o();
        });
    }
}
