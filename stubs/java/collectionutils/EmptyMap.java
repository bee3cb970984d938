// Stands in for Kotlin's shared empty map (kotlin.collections.EmptyMap, kotlin-stdlib, private there): INSTANCE is the
// real one.
package collectionutils;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class EmptyMap {
    public static final Map<Object, Object> INSTANCE = MapsKt.emptyMap();

    private EmptyMap() {
    }
}
