// Stand-in for a Yandex layout library dependency module (DivKit, not served) that provides kc.a_2. Plain stand-in.
package sb;

public class o_2 {
}
