// Stands in for Kotlin's shared empty list (kotlin.collections.EmptyList, kotlin-stdlib, internal there): EMPTY is the
// real one.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyListHolder {
    public static final List EMPTY = CollectionsKt.emptyList();

    private EmptyListHolder() {
    }
}
