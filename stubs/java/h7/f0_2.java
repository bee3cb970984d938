// Stands in for Guava's static helpers as the copied Guava and ExoPlayer code names them (Guava 31.1, served):
// h is Preconditions.checkElementIndex, k Preconditions.checkPositionIndexes, c0 Lists.newArrayList(Iterable).
package h7;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;

public final class f0_2 {
    private f0_2() {
    }

    public static int h(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }

    public static void k(int start, int end, int size) {
        Preconditions.checkPositionIndexes(start, end, size);
    }

    public static ArrayList c0(Iterable elements) {
        return Lists.newArrayList(elements);
    }
}
