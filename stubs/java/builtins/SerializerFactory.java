// Stand-in for a serializer factory (library not identified, not served): provider makes the serializer for a type.
package builtins;

import kotlin.jvm.functions.Function1;

public class SerializerFactory {
    public final Function1<Object, Object> provider;

    public SerializerFactory(Function1<Object, Object> provider) {
        this.provider = provider;
    }
}
