// Stands in for kotlinx.coroutines' FlowCollector under the optimizer's name (kotlinx-coroutines 1.6.1, served).
package bj;

import kotlinx.coroutines.flow.FlowCollector;

public interface g_2<T> extends FlowCollector<T> {
}
