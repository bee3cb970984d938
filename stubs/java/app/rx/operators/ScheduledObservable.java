// Adapter for RxJava 3: stands in for SingleObserveOn and SingleSubscribeOn, which the optimizer folded into one
// class with an int kind (the callers also name it wh.f_2, operators.ObservableObserveOn, operators.ScheduledSingle,
// operators.ScheduledSource, operators.ScheduledTask, rxops.SingleOnScheduler; all re-pointed here).
// Kind 0 hands the source's result to the observer on the scheduler (observeOn, what every caller asks for: the main
// thread); kind 1 subscribes to the source on the scheduler (subscribeOn). The work is done by RxJava's own operators.
package app.rx.operators;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

public final class ScheduledObservable<T> extends Single<T> {
    public final SingleSource<T> source;
    public final Scheduler scheduler;
    public final int kind;

    public ScheduledObservable(SingleSource<T> source, Scheduler scheduler, int kind) {
        this.source = source;
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single<T> single = Single.wrap(source);
        switch (kind) {
            case 0:
                single.observeOn(scheduler).subscribe(observer);
                return;
            case 1:
                single.subscribeOn(scheduler).subscribe(observer);
                return;
            default:
                throw new IllegalArgumentException("ScheduledObservable kind " + kind);
        }
    }
}
