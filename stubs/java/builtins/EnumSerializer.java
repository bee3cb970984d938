// Stands in for kotlinx.serialization's EnumSerializer (kotlinx-serialization 1.8.0, served; its fields are private
// there): values are the enum constants, descriptorOverride the descriptor given in place of the built one (or null),
// annotations the class annotations. Encoding and decoding are handed to the library's EnumSerializer.
package builtins;

import descriptors.Descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@SuppressWarnings({"rawtypes", "unchecked"})
public class EnumSerializer implements KSerializer<Object> {
    public final String serialName;
    public final Enum[] values;
    public final Descriptor descriptorOverride;
    public List<Annotation> annotations = Collections.emptyList();
    private final kotlinx.serialization.internal.EnumSerializer delegate;

    public EnumSerializer(String serialName, Enum[] values) {
        this(serialName, values, null);
    }

    public EnumSerializer(String serialName, Enum[] values, Descriptor descriptorOverride) {
        this.serialName = serialName;
        this.values = values;
        this.descriptorOverride = descriptorOverride;
        this.delegate = descriptorOverride == null
                ? new kotlinx.serialization.internal.EnumSerializer(serialName, values)
                : new kotlinx.serialization.internal.EnumSerializer(serialName, values, descriptorOverride);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return delegate.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        delegate.serialize(encoder, (Enum) value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return delegate.deserialize(decoder);
    }
}
