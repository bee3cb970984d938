// Stand-in for the VK SDK's lazily computed value (a kotlin.Lazy implementation): hands on to Kotlin's lazy
// (kotlin-stdlib, served), computing the value once on first read.
package bi;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class ValueHolder implements ValueProvider {
    private final Lazy delegate;

    public ValueHolder(Function0 initializer) {
        this.delegate = LazyKt.lazy(initializer);
    }

    @Override
    public Object getValue() {
        return delegate.getValue();
    }

    @Override
    public boolean isInitialized() {
        return delegate.isInitialized();
    }
}
