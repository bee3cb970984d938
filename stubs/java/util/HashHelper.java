// Stand-in for the Kotlin hash helper the layout library's cached-bitmap class calls: hands on to Integer.hashCode.
package util;

public final class HashHelper {
    private HashHelper() {
    }

    public static int hashOf(int value) {
        return Integer.hashCode(value);
    }
}
