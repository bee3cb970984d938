// Stand-in for a layout library value supplier (DivKit, not served): invoke gives the value.
package functions;

public interface Supplier {
    Object invoke();
}
