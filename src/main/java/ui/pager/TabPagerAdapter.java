package ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStateAdapter {

    public final ArrayList titles = new ArrayList();
    public final ArrayList fragments = new ArrayList();

    public TabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * The page count comes from fragments alone; entries in titles are not counted.
     */
    public int getItemCount() {
        return this.fragments.size();
    }

    /**
     * Each page shows the fragment added at its position.
     */
    public Fragment createFragment(int position) {
        return (Fragment) this.fragments.get(position);
    }
}
