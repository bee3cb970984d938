// Stand-in for Google datatransport's payload encoding (com.google.android.datatransport.Encoding, not served).
package n4;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
