// Adapter for RxJava 3: stands in for the observer of SingleObserveOn (package-private in RxJava), which the callers
// subscribe directly around their success/error observer (also named wh.e_2 and operators.ScheduledObserver; both
// re-pointed here). It hands the result or the error to the wrapped observer on the given scheduler (the main
// thread), through the scheduler's own scheduleDirect; disposing it cancels the request or the pending delivery.
package operators;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserverWithScheduler<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, Runnable {
    public final SingleObserver<? super T> downstream;
    public final Scheduler scheduler;
    private T value;
    private Throwable error;

    public ObserverWithScheduler(SingleObserver<? super T> downstream, Scheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(T value) {
        this.value = value;
        DisposableHelper.replace(this, scheduler.scheduleDirect(this));
    }

    @Override
    public void onError(Throwable error) {
        this.error = error;
        DisposableHelper.replace(this, scheduler.scheduleDirect(this));
    }

    @Override
    public void run() {
        Throwable failure = error;
        if (failure != null) {
            downstream.onError(failure);
        } else {
            downstream.onSuccess(value);
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
