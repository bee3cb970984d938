// Stand-in for the Yandex layout library's list section (DivKit, not served): its title and adapter.
package lists;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ListSection {
    public TextView titleView;
    public RecyclerView.Adapter adapter;
}
