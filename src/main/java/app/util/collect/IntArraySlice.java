/*
 * Exposes part of an int array as a List<Integer> of fixed length without copying it. get and set
 * go straight to the shared array, so a write through one slice shows in the array and in every
 * slice that overlaps it. Each index is shifted by start, and subList builds a new slice over the
 * same array, so nesting never copies.
 */
package app.util.collect;

import util.map.AppSettings;

import h7.f0_2;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/** Read/write list view over the range [start, end) of an int array. */
public final class IntArraySlice extends AbstractList<Integer> implements RandomAccess, Serializable {
    public final int[] array;

    public final int start;

    public final int end;

    /**
     * The bounds are stored as given, with no check against the array.
     */
    public IntArraySlice(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean contains(Object o) {
        // The search covers only [start, end); anything that is not an Integer, null included, is
        // not contained.
        return o instanceof Integer && AppSettings.indexOf(array, (Integer) o, start, end) != -1;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two slices compare element by element, each at its own offset, so equal contents match
        // even across different arrays or offsets.
        if (object instanceof IntArraySlice) {
            IntArraySlice that = (IntArraySlice) object;
            int size = size();
            if (that.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (array[start + i] != that.array[that.start + i]) {
                    return false;
                }
            }
            return true;
        }
        // Any other object goes to AbstractList.equals, which compares through iterators.
        return super.equals(object);
    }

    @Override
    public Integer get(int index) {
        f0_2.h(index, size());
        return array[start + index];
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Follows the List.hashCode formula with each int as its own hash, so the result agrees
        // with other lists holding the same values; for example, [1, 2] gives 31 * (31 * 1 + 1) +
        // 2 = 994.
        for (int i = start; i < end; i++) {
            result = 31 * result + array[i];
        }
        return result;
    }

    @Override
    public int indexOf(Object o) {
        if (o instanceof Integer) {
            // Turns the array index into a slice index; for example, with start 3, a match at
            // array index 5 returns 2.
            int i = AppSettings.indexOf(array, (Integer) o, start, end);
            if (i >= 0) {
                return i - start;
            }
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int lastIndexOf(Object o) {
        if (o instanceof Integer) {
            int value = (Integer) o;
            // Scans backward from end - 1, so the first hit is the last occurrence.
            for (int i = end - 1; i >= start; i--) {
                if (array[i] == value) {
                    return i - start;
                }
            }
        }
        return -1;
    }

    @Override
    public Integer set(int index, Integer element) {
        f0_2.h(index, size());
        int oldValue = array[start + index];
        // Unboxes the new value, so a null element throws NullPointerException after the bounds
        // check.
        array[start + index] = element;
        return oldValue;
    }

    @Override
    public int size() {
        return end - start;
    }

    @Override
    public List<Integer> subList(int fromIndex, int toIndex) {
        f0_2.k(fromIndex, toIndex, size());
        // Equal bounds give an immutable empty list; otherwise the bounds are shifted by start, so
        // with start 4, subList(1, 3) covers array indexes [5, 7).
        return (fromIndex == toIndex)
                ? Collections.emptyList()
                : new IntArraySlice(start + fromIndex, start + toIndex, array);
    }

    @Override
    public String toString() {
        // Sizes the builder for about five characters per element.
        StringBuilder builder = new StringBuilder(size() * 5);
        builder.append('[').append(array[start]);
        for (int i = start + 1; i < end; i++) {
            builder.append(", ").append(array[i]);
        }
        return builder.append(']').toString();
    }
}
