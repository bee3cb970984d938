// Stands in for the string helpers the optimizer outlined from the libraries' code: builderOf starts a StringBuilder
// with three parts; inspect gives a value's text.
package outline;

public final class Outlines {
    private Outlines() {
    }

    public static StringBuilder builderOf(String first, Object second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static String inspect(Object value) {
        return String.valueOf(value);
    }
}
