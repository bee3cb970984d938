// Stand-in for the Yandex layout library's overflow menu data (DivKit, not served): its menu callback.
package og;

public class a_2 {
    public xb.b_2 a;
}
