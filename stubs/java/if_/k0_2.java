// Stand-in for the Yandex layout library's wrap container view (DivKit, not served): a plain LinearLayout whose wrap
// direction is its orientation.
package if_;

import android.content.Context;
import android.widget.LinearLayout;

public class k0_2 extends LinearLayout {
    public k0_2(Context context) {
        super(context);
    }

    public void setWrapDirection(int direction) {
        setOrientation(direction);
    }
}
