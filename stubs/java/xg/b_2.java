// Stand-in for a Yandex layout library parameter (DivKit, not served). Plain stand-in.
package xg;

public class b_2 {
}
