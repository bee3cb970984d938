// Stand-in for a Yandex layout library div model (DivKit, not served) whose name the optimizer also gave to the marker
// type of synthetic constructors; the callers use it only as a parameter type.
package dh;

public class pa0 {
}
