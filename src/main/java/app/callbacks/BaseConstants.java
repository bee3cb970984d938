/*
 * Holds static constants set once at class load: zero in base 36, and a factory.
 */
package app.callbacks;

public abstract class BaseConstants implements Persistable {
    public static final String zeroString;
    public static final TaggedFactory defaultConfig;

    static {
        zeroString = Integer.toString(0, 36);
        defaultConfig = new TaggedFactory(20);
    }
}
