// Stands in for kotlinx.serialization's StructureKind under the name the optimizer gave it (kotlinx-serialization
// 1.8.0, served): OBJECT is the real StructureKind.OBJECT.
package descriptors;

import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

public final class DescriptorKind {
    public static final SerialKind OBJECT = StructureKind.OBJECT.INSTANCE;

    private DescriptorKind() {
    }
}
