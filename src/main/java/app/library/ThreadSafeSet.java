/*
 * Wraps one set chosen at construction, insertion-ordered for type 1 and unordered otherwise, and
 * hands out a read-only view of it taken while holding the set's lock.
 */
package app.library;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ThreadSafeSet {

    public static volatile ThreadSafeSet instance;

    public final HashSet items;

    public ThreadSafeSet(int type) {
        switch(type) {
            case 1:
                this.items = new LinkedHashSet();
                break;
            default:
                this.items = new HashSet();
        }
    }

    public Set getItems() {
        synchronized (items) {
            return Collections.unmodifiableSet(items);
        }
    }
}
