// Stands in for the descriptor-building lambdas of kotlinx.serialization's built-in serializers (kotlinx-serialization
// 1.8.0, served), one class for several by kind: kind 2 (the object serializer's) gives the descriptor the
// serializer's class annotations.
package serialization;

import builtins.EnumSerializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public class DescriptorBuilderAction implements Function1<ClassSerialDescriptorBuilder, Unit> {
    public final int kind;
    public final EnumSerializer serializer;

    public DescriptorBuilderAction(int kind, EnumSerializer serializer) {
        this.kind = kind;
        this.serializer = serializer;
    }

    @Override
    public Unit invoke(ClassSerialDescriptorBuilder builder) {
        if (kind == 2) {
            builder.setAnnotations(serializer.annotations);
        }
        return Unit.INSTANCE;
    }
}
