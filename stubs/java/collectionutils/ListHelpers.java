// Stands in for Kotlin's list helpers under the optimizer's name (kotlin-stdlib, served): getOrNull(index, list).
package collectionutils;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListHelpers {
    private ListHelpers() {
    }

    public static Object getOrNull(int index, List<?> list) {
        return CollectionsKt.getOrNull(list, index);
    }
}
