// Stand-in for a layout library callback (DivKit, not served): told a value.
package functions;

public interface Callback {
    Object invoke(Object value);
}
