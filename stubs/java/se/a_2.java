// Stand-in for a Yandex layout library video position binding (DivKit, not served). Plain stand-in.
package se;

public class a_2 {
}
