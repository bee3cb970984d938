// Stand-in for the Yandex layout library's custom div layout (DivKit, not served): a plain FrameLayout.
package layouts;

import android.content.Context;
import android.widget.FrameLayout;

public class CustomLayout extends FrameLayout {
    public CustomLayout(Context context) {
        super(context);
    }
}
