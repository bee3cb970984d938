// Stand-in for a Yandex layout library preference (DivKit, not served). Plain stand-in.
package ai;

public class a_2 {
}
