// Stand-in for the Yandex layout library's menu item action (DivKit, not served): its text.
package dh;

public class e2_2 {
    public tg.Expression c;
}
