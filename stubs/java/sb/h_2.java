// Stand-in for a Yandex layout library API object (DivKit, not served). Plain stand-in.
package sb;

public class h_2 {
}
