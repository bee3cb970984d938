// Stand-in for the wrapper a serializer factory puts around the serializer it made (library not identified, not
// served): holds it.
package builtins;

import serialization.Serializer;

public class SerializerWrapper {
    public final Serializer serializer;

    public SerializerWrapper(Serializer serializer) {
        this.serializer = serializer;
    }
}
