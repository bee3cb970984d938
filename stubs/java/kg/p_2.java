// Stand-in for the Yandex layout library's select dialog (DivKit, not served): the selected option and its header.
package kg;

public class p_2 {
    public static int z;
    public nf.d_2 x;
    public o_2 y;
}
