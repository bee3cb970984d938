// Stand-in for the Yandex layout library's stored value (DivKit, not served), which the optimizer placed under this
// Play-billing name: a typed value read from storage; n() is the value. The optimizer also put kotlinx.serialization's
// buildSerialDescriptor here: i(...) hands on to it (kotlinx-serialization 1.8.0, served).
package com.google.android.gms.internal.play_billing;

import descriptors.Descriptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;

public class p0_2 {
    public final String name;
    public final Object value;

    public p0_2(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object n() {
        return value;
    }

    public static Descriptor i(String serialName, SerialKind kind, Descriptor[] typeParameters,
            Function1<ClassSerialDescriptorBuilder, Unit> builderAction) {
        return Descriptor.of(SerialDescriptorsKt.buildSerialDescriptor(serialName, kind, typeParameters, builderAction));
    }
}
