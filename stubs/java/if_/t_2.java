// Stand-in for the Yandex layout library's input view (DivKit, not served): a plain EditText.
package if_;

import android.content.Context;
import android.widget.EditText;

public class t_2 extends EditText {
    public t_2(Context context) {
        super(context);
    }
}
