// Stand-in for the Yandex layout library's div view (Div2View, DivKit, not served): the view it shows, variable
// updates and its focus tracker. Plain stand-in.
package bf;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class s_2 {
    public final View view;
    public final Map<String, String> variables = new HashMap<>();
    private final Object inputFocusTracker = new Object();

    public s_2(View view) {
        this.view = view;
    }

    public View getView_2() {
        return view;
    }

    /** Sets a variable of the view. */
    public void G(String name, String value) {
        variables.put(name, value);
    }

    public Object getInputFocusTracker$div_release() {
        return inputFocusTracker;
    }
}
