// Stand-in for the Yandex layout library's select dialog header (DivKit, not served): its list and refresh.
package kg;

import android.widget.ListView;

public class o_2 {
    public ListView d;
    public int refreshes;

    public void h() {
        refreshes++;
    }
}
