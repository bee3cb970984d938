// Stand-in for the Yandex layout library's bordered view (DivKit, not served): draws its own border and shadow.
package if_;

import android.view.View;

public interface h_2 {
    void i(View view, bf.j_2 context, dh.gc_2 border);
}
