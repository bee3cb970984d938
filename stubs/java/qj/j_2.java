// Stand-in for a Yandex layout library lock owner (DivKit, not served). Plain stand-in.
package qj;

public class j_2 {
}
