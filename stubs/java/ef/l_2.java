// Stand-in for the Yandex layout library's menu item click (DivKit, not served): hands the chosen action to the
// callback.
package ef;

import android.view.MenuItem;

public class l_2 implements MenuItem.OnMenuItemClickListener {
    public final bf.s_2 view;
    public final dh.e2_2 action;
    public final tg.ExpressionResolver resolver;
    public final t_2 callback;
    public final int index;

    public l_2(bf.s_2 view, dh.e2_2 action, tg.ExpressionResolver resolver, t_2 callback, int index) {
        this.view = view;
        this.action = action;
        this.resolver = resolver;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (callback != null) {
            callback.a(action, index);
        }
        return true;
    }
}
