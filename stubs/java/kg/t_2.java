// Stand-in for the Yandex layout library's clickable wrapper (DivKit, not served): the wrapped view and its state sets.
package kg;

import android.view.View;

public class t_2 {
    public static final int[][] f = {{android.R.attr.state_enabled}, {}};
    public View b;
}
