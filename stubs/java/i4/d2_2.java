// AndroidSVG's parse failure (com.caverock.androidsvg.SVGParseException, whose constructors are not public) under the
// name the tree catches: wraps the real exception.
package i4;

public class d2_2 extends Exception {
    public d2_2(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
