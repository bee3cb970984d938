// Stand-in for Firebase components' lazy set (not served): providers are kept until the values are first read.
package components;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LazySet {
    public Set pending = ConcurrentHashMap.newKeySet();
    public Set values;
}
