// Stands in for Kotlin's list helpers under the optimizer's name (kotlin-stdlib, served): listOf(element).
package lists;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    private ListUtils() {
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }
}
