// Stand-in for the Yandex layout library's div border (DivKit, not served): whether it has a shadow, and the shadow.
package dh;

public class gc_2 {
    public tg.Expression c;
    public Object d;
}
