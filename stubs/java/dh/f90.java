// Stand-in for a Yandex layout library div model (DivKit, not served). Plain stand-in.
package dh;

public class f90 {
}
