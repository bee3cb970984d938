// Stands in for kotlinx.coroutines' Flow under the optimizer's name (kotlinx-coroutines 1.6.1, served): k is collect;
// a real collector handed to collect is taken as it is.
package bj;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public interface f_2<T> extends Flow<T> {
    Object k(g_2<T> collector, Continuation<? super Unit> continuation);

    @Override
    @SuppressWarnings("unchecked")
    default Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        g_2<T> target = collector instanceof g_2 ? (g_2<T>) collector : (value, next) -> collector.emit(value, next);
        return k(target, continuation);
    }
}
