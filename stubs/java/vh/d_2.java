// Adapter for RxJava 3: stands in for the Single operator that runs an Action when the request ends, folded by the
// optimizer into a class with an int kind (sign-up flows of AuthClickListener). The callers pass kind 1: the action
// (hide the progress) runs once, after success or error or on disposal, as RxJava's doFinally does it.
package vh;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Action;

public final class d_2<T> extends Single<T> {
    public final SingleSource<T> source;
    public final int kind;
    public final Action action;

    public d_2(SingleSource<T> source, int kind, Action action) {
        this.source = source;
        this.kind = kind;
        this.action = action;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        if (kind != 1) {
            throw new IllegalArgumentException("d_2 kind " + kind);
        }
        Single.wrap(source).doFinally(action).subscribe(observer);
    }
}
