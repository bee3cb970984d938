// Stand-in for the Yandex layout library's image view (DivKit, not served): a plain ImageView.
package if_;

import android.content.Context;
import android.widget.ImageView;

public class l0_2 extends ImageView implements qf.r_2 {
    public l0_2(Context context) {
        super(context);
    }
}
