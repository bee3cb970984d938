// Stand-in for the Yandex layout library's switch div (DivKit, not served): its enabled state and on-colour.
package dh;

public class p00 {
    public tg.Expression o;
    public tg.Expression s;
}
