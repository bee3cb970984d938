// Stand-in for the Yandex layout library's menu items of a div (DivKit, not served): binding context, actions and the
// click callback.
package ef;

import java.util.List;

public class n_2 implements xb.b_2 {
    public final bf.j_2 a;
    public final List b;
    public final t_2 c;

    public n_2(bf.j_2 context, List actions, t_2 callback) {
        this.a = context;
        this.b = actions;
        this.c = callback;
    }
}
