// Stand-in for the Yandex layout library's id match (DivKit, not served): matches one key.
package storedvalues;

public class KeyPredicate {
    public final String key;
    public final int kind;

    public KeyPredicate(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    public boolean test(String id) {
        return key.equals(id);
    }
}
