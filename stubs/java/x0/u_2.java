// Stands in for a kotlinx.coroutines flow operator's collector under the optimizer's name (kotlinx-coroutines, served):
// passes each value on to the downstream collector.
package x0;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class u_2<T> implements bj.g_2<T> {
    private final FlowCollector<? super T> downstream;

    public u_2(FlowCollector<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(T value, Continuation<? super Unit> continuation) {
        return downstream.emit(value, continuation);
    }
}
