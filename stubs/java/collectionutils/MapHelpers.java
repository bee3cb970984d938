// Stands in for Kotlin's map helpers under the optimizer's name (kotlin-stdlib, served): getValue(map, key) throws
// NoSuchElementException for a missing key.
package collectionutils;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class MapHelpers {
    private MapHelpers() {
    }

    public static <K, V> V getValue(Map<K, ? extends V> map, K key) {
        return MapsKt.getValue(map, key);
    }
}
