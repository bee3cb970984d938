// Stands in for Kotlin's collection helpers under the optimizer's name (kotlin-stdlib, served): toMutableSet, plus
// (into a new ArrayList) and firstOrNull.
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static Set toMutableSet(Iterable iterable) {
        return CollectionsKt.toMutableSet(iterable);
    }

    /** The elements of collection followed by those of elements, in a new list. */
    public static ArrayList plus(Collection collection, Collection elements) {
        ArrayList result = new ArrayList(collection.size() + elements.size());
        result.addAll(collection);
        result.addAll(elements);
        return result;
    }

    public static Object firstOrNull(List list) {
        return CollectionsKt.firstOrNull(list);
    }
}
