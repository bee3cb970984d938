// Stand-in for the Yandex layout library's switch view (DivKit, not served): a plain Switch with the library's
// listener and on-colour setters.
package if_;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.Switch;

public class h0_2 extends Switch {
    public h0_2(Context context) {
        super(context);
    }

    public void setOnCheckedChangeListener(ne.i_2 listener) {
        super.setOnCheckedChangeListener(listener == null ? null : (button, checked) -> listener.a(checked));
    }

    /** Colours the thumb with the on-colour; null restores the theme's. */
    public void setColorOn(Integer color) {
        setThumbTintList(color == null ? null : ColorStateList.valueOf(color));
    }
}
