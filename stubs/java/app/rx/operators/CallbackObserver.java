// Adapter for RxJava 3: stands in for the observer of SingleDoFinally (package-private in RxJava), which the callers
// subscribe directly around their success/error observer (also named wh.a_2, wh.ResultObserver,
// operators.CallbackObserver, operators.ActionObserver, operators.WrappingObserver, rxops.CallbackObserver,
// reactiveops.CallbackObserver, rx.operators.CallbackObserver; all re-pointed here).
// It passes every event on to the wrapped observer and runs the action once, after success or error, or when the
// subscription is disposed (the presenters' disposables dispose the wrapped observer, which disposes this one).
package app.rx.operators;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CallbackObserver<T> extends AtomicBoolean implements SingleObserver<T>, Disposable {
    public final SingleObserver<? super T> downstream;
    public final Action onFinally;
    private Disposable upstream;

    public CallbackObserver(SingleObserver<? super T> downstream, Action onFinally) {
        this.downstream = downstream;
        this.onFinally = onFinally;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(T value) {
        downstream.onSuccess(value);
        runFinally();
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
        runFinally();
    }

    @Override
    public void dispose() {
        upstream.dispose();
        runFinally();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    private void runFinally() {
        if (compareAndSet(false, true)) {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }
}
