// Stands in for the internals of androidx's AbstractResolvableFuture (concurrent-futures; like Guava's AbstractFuture
// they are package-private there) as the copied Firebase executor code (app.tasks.ActionTask, app.view.TaggedWrapper)
// reaches them: a value slot set once through ATOMIC_HELPER.casValue, the NULL sentinel for a null result, the
// Failure holder for an exception, and complete(), which hands the outcome on to a real Guava SettableFuture that
// does the waiting and runs the listeners.
package futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ResolvableFuture<V> implements ListenableFuture<V> {
    /** Stored in the slot for a null result, so that a completed future can be told from an unset one. */
    public static final Object NULL = new Object();

    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

    volatile Object value;

    private final SettableFuture<V> result = SettableFuture.create();

    /** Compare-and-set on a future's value slot. */
    public static final class AtomicHelper {
        private static final AtomicReferenceFieldUpdater<ResolvableFuture, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(ResolvableFuture.class, Object.class, "value");

        public boolean casValue(ResolvableFuture future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }

    /** The slot's content for a future that failed. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    /** Publishes the value in the future's slot: to waiters and listeners. */
    @SuppressWarnings("unchecked")
    public static void complete(ResolvableFuture future) {
        Object value = future.value;
        if (value instanceof Failure) {
            future.result.setException(((Failure) value).exception);
        } else {
            future.result.set(value == NULL ? null : value);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (ATOMIC_HELPER.casValue(this, null, new Failure(new CancellationException()))) {
            return result.cancel(mayInterruptIfRunning);
        }
        return false;
    }

    @Override
    public boolean isCancelled() {
        return result.isCancelled();
    }

    @Override
    public boolean isDone() {
        return result.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return result.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return result.get(timeout, unit);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        result.addListener(listener, executor);
    }
}
