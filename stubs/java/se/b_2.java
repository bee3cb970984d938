// Stand-in for a Yandex layout library video binding (DivKit, not served). Plain stand-in.
package se;

public class b_2 {
}
