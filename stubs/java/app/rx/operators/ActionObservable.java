// Adapter for RxJava 3: stands in for SingleDoOnSubscribe and SingleDoOnSuccess, which the optimizer folded into one
// class with an int kind (the callers also name it wh.c_2, operators.ObservableDoOnNext, operators.CallbackSingle,
// operators.HookedSingle, operators.CallbackSource, operators.ChainedTask, rxops.SingleDoOn; all re-pointed here).
// Kind 0 runs the callback with the subscription's Disposable when the observer subscribes (doOnSubscribe: the
// presenters show their loading state there); kind 1 runs it with the result before the observer gets it
// (doOnSuccess: the callers cache the response there). The work is done by RxJava's own operators.
package app.rx.operators;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;

public final class ActionObservable<T> extends Single<T> {
    public final SingleSource<T> source;
    // Raw, as the callers' callbacks are: one callback class serves the Disposable (kind 0) and the result (kind 1).
    @SuppressWarnings("rawtypes")
    public final Consumer callback;
    public final int kind;

    @SuppressWarnings("rawtypes")
    public ActionObservable(SingleSource<T> source, Consumer callback, int kind) {
        this.source = source;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single<T> single = Single.wrap(source);
        switch (kind) {
            case 0:
                single.doOnSubscribe(callback).subscribe(observer);
                return;
            case 1:
                single.doOnSuccess(callback).subscribe(observer);
                return;
            default:
                throw new IllegalArgumentException("ActionObservable kind " + kind);
        }
    }
}
