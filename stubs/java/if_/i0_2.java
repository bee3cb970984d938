// Stand-in for the Yandex layout library's tabs view (DivKit, not served): a plain LinearLayout with its adapter.
package if_;

import android.content.Context;
import android.widget.LinearLayout;

public class i0_2 extends LinearLayout {
    private hf.DivTabsAdapter divTabsAdapter;

    public i0_2(Context context) {
        super(context);
    }

    public hf.DivTabsAdapter getDivTabsAdapter() {
        return divTabsAdapter;
    }

    public void setDivTabsAdapter(hf.DivTabsAdapter adapter) {
        this.divTabsAdapter = adapter;
    }
}
