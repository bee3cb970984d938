// Stands in for Guava's CompactHashMap (package-private in Guava 31.1) as util.map.TableEntry reaches it: keys and
// values kept in two parallel arrays, slot i holding one entry. Plain form: lookups scan the slots; the table never
// moves its entries into a backing map, so backingMap() is null.
package util.map;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class MapTable {
    private Object[] keys = new Object[4];
    private Object[] values = new Object[4];
    private int size;

    /** The key array; slots from size() on are unused. */
    public Object[] keys() {
        return keys;
    }

    /** The value array, parallel to keys(). */
    public Object[] values() {
        return values;
    }

    public int size() {
        return size;
    }

    /** The slot holding key, or -1. */
    public int indexOf(Object key) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    public Map backingMap() {
        return null;
    }

    /** Stores value under key and returns the previous value (null when the key was absent). */
    public Object put(Object key, Object value) {
        int index = indexOf(key);
        if (index != -1) {
            Object old = values[index];
            values[index] = value;
            return old;
        }
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        keys[size] = key;
        values[size] = value;
        size++;
        return null;
    }
}
