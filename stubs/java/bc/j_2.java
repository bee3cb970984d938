// Stand-in for the VK SDK's lazy property delegate (a kotlin.Lazy the SDK compiled, not served): the value is made once,
// on first read, by the initializer; getValue serves Kotlin's "by".
package bc;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public class j_2 {
    private Function0<?> initializer;
    private Object value;
    private boolean initialized;

    public j_2(Function0<?> initializer) {
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getValue(Object thisRef, KProperty<?> property) {
        if (!initialized) {
            value = initializer.invoke();
            initialized = true;
            initializer = null;
        }
        return (T) value;
    }
}
