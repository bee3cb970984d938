// Stand-in for the Yandex layout library's linear container view (DivKit, not served): a plain LinearLayout.
package if_;

import android.content.Context;
import android.widget.LinearLayout;

public class v_2 extends LinearLayout {
    public v_2(Context context) {
        super(context);
    }
}
