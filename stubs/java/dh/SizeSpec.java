// Stand-in for the Yandex layout library's size of a div (DivSize, DivKit, not served).
package dh;

public abstract class SizeSpec {
}
