/*
 * Wraps a WeakHashMap, whose keys do not keep their objects reachable.
 */
package videoplayer;

import java.util.WeakHashMap;

public final class SourceCache {
	final public WeakHashMap entries = new WeakHashMap<>();
}
