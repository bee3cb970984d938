// Stand-in for the Yandex layout library's tabs state (DivKit, not served): the selected position.
package hf;

public class h_2 {
    public long m;
}
