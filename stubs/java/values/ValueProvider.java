// Stand-in for the Yandex layout library's stored value provider (DivKit, not served): the value stored under a name,
// or null.
package values;

public interface ValueProvider {
    Object get(String name);
}
