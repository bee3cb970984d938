// Stands in for the argument checks of kotlinx.serialization's JSON names map builder (kotlinx-serialization-json
// 1.8.0, module-internal there): the descriptor and the format must both be given.
package naming;

import descriptors.Descriptor;

import java.util.Objects;

import kotlinx.serialization.json.Json;

public final class NameValidator {
    private NameValidator() {
    }

    public static void validate(Descriptor descriptor, Json format) {
        Objects.requireNonNull(descriptor, "descriptor");
        Objects.requireNonNull(format, "format");
    }
}
