/*
 * Adapter placed in Guava's collect package: the first commit holds an inlined ImmutableList
 * builder (util.map.CollectionChecks, arrays.ArrayCapacity, util.map.ImmutableLists) that reaches
 * three package-private helpers of Guava 31.1, which this class hands on to.
 */
package com.google.common.collect;

public final class GuavaInternals {
    private GuavaInternals() {
    }

    /** CollectPreconditions.checkNonnegative: the value, or IllegalArgumentException if negative. */
    public static int checkNonnegative(int value, String name) {
        return CollectPreconditions.checkNonnegative(value, name);
    }

    /** The size a builder's array grows to so that it holds at least minCapacity elements. */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        return ImmutableCollection.Builder.expandedCapacity(oldCapacity, minCapacity);
    }

    /** An ImmutableList over the first length elements of the array, without copying. */
    public static <E> ImmutableList<E> asImmutableList(Object[] elements, int length) {
        return ImmutableList.asImmutableList(elements, length);
    }
}
