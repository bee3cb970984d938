// Stand-in for the choice a layout library result callback is given (DivKit, not served). Plain stand-in.
package choices;

public class Choice {
}
