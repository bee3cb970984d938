package ui.pager;

import androidx.fragment.app.u0_2;
import androidx.lifecycle.o_2;
import androidx.viewpager2.adapter.f_2;

import java.util.ArrayList;

public final class TabPagerAdapter extends f_2 {

    public final ArrayList pendingItems = new ArrayList();
    public final ArrayList items = new ArrayList();

    public TabPagerAdapter(u0_2 fragmentManager, o_2 lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * The page count comes from items alone; entries in pendingItems are not counted.
     */
    public int getItemCount() {
        return this.items.size();
    }
}
