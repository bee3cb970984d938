// Stands in for kotlinx.coroutines' SafeCollector under the optimizer's name (kotlinx-coroutines 1.6.1, served;
// module-internal there): hands the values to a real SafeCollector, which checks the collecting context.
package cj;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.SafeCollector;

public final class y_2<T> implements bj.g_2<T> {
    private final SafeCollector<T> delegate;

    public y_2(FlowCollector<? super T> collector, CoroutineContext context) {
        this.delegate = new SafeCollector<>(collector, context);
    }

    @Override
    public Object emit(T value, Continuation<? super Unit> continuation) {
        return delegate.emit(value, continuation);
    }

    public void releaseIntercepted() {
        delegate.releaseIntercepted();
    }
}
