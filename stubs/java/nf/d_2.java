// Stand-in for a Yandex layout library select option (DivKit, not served). Plain stand-in.
package nf;

public class d_2 {
}
