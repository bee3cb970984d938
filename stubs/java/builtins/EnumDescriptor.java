// Stands in for kotlinx.serialization's EnumDescriptor (kotlinx-serialization 1.8.0, served; final there): an ENUM
// descriptor on the library's PluginGeneratedSerialDescriptor, whose elements (added with addElement) are the
// constants, each described as an object.
package builtins;

import descriptors.Descriptor;

import kotlin.Unit;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public class EnumDescriptor extends PluginGeneratedSerialDescriptor implements Descriptor {
    public EnumDescriptor(String name, int elementsCount) {
        super(name, null, elementsCount);
    }

    @Override
    public SerialKind getKind() {
        return SerialKind.ENUM.INSTANCE;
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        return SerialDescriptorsKt.buildSerialDescriptor(getSerialName() + "." + getElementName(index),
                StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
    }
}
