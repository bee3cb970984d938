// Stands in for kotlinx.serialization's JSON exception (kotlinx-serialization-json 1.8.0, module-internal there), one
// class for the library's exception kinds: a SerializationException with the given message.
package serialization;

import kotlinx.serialization.SerializationException;

public class SerializationError extends SerializationException {
    public final int kind;

    public SerializationError(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
