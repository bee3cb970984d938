// Stand-in for the Yandex layout library's GIF/image view (DivKit, not served): a plain ImageView with the library's
// scale setter.
package if_;

import android.content.Context;
import android.widget.ImageView;

public class r_2 extends ImageView {
    public r_2(Context context) {
        super(context);
    }

    public void setImageScale(Object scale) {
        setScaleType((ScaleType) scale);
    }
}
