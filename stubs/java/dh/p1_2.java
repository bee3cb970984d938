// Stand-in for the Yandex layout library's div base class (DivKit, not served).
package dh;

public abstract class p1_2 {
}
