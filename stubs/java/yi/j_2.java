// Stands in for kotlinx.coroutines' CancellableContinuation under the optimizer's name (kotlinx-coroutines 1.6.1,
// served): the continuation Retrofit's suspend calls resume.
package yi;

import kotlinx.coroutines.CancellableContinuation;

public interface j_2<T> extends CancellableContinuation<T> {
}
