/*
 * Maps an integer tab type to one of the main fragments: the constructor stores a name and type,
 * and createFragment switches on the type to build the matching fragment with the name in its
 * arguments. Each call creates a new fragment and Bundle. getKey returns only the name, so two
 * screens with the same name but different types share a key.
 */
package app.screens;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.download.EpisodesDownloadFragment;

import com.evletia.adrama.App;
import com.evletia.adrama.ui.fragments.notifications.NotificationsFragment;
import com.evletia.adrama.ui.fragments.search.SearchFragment;
import com.evletia.adrama.ui.fragments.tabs.BookmarksFragment;
import com.evletia.adrama.ui.fragments.tabs.CatalogFragment;
import com.evletia.adrama.ui.fragments.tabs.HistoryFragment;
import com.evletia.adrama.ui.fragments.tabs.HomeFragment;
import com.evletia.adrama.ui.fragments.tabs.OrderFragment;
import com.evletia.adrama.ui.fragments.tabs.RoomFragment;

import consent.ConsentFragment;

import navigation.Screen;

public final class MainTabScreen implements Screen {
    /**
     * Tab selector: 0 to 8 pick specific fragments below; any other value, including negatives,
     * falls to the default branch.
     */
    public final int type;
    public final String name;

    public MainTabScreen(String name, int type) {
        this.type = type;
        this.name = name;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final Fragment createFragment() {
        int type = this.type;
        String name = this.name;
        // For example, type 4 builds a HomeFragment, while type 9 or -1 builds a RoomFragment
        // through the default branch.
        switch (type) {
            case 0: {
                Fragment fragment = new CatalogFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_name", name);
                fragment.setArguments(arguments);
                return fragment;
            }
            case 1: {
                Fragment fragment = new EpisodesDownloadFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_name", name);
                fragment.setArguments(arguments);
                return fragment;
            }
            case 2: {
                Fragment fragment = new BookmarksFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_name", name);
                // The preference is read when the fragment is created, not when the screen is
                // built, so a change made in between is picked up; if "watch_list_default" was
                // never stored, the argument is "1".
                arguments.putString("extra_default_wl", App.preferences.getString("watch_list_default", "1"));
                fragment.setArguments(arguments);
                return fragment;
            }
            case 3: {
                Fragment fragment = new HistoryFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_name", name);
                fragment.setArguments(arguments);
                return fragment;
            }
            case 4: {
                Fragment fragment = new HomeFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_name", name);
                fragment.setArguments(arguments);
                return fragment;
            }
            case 5: {
                Fragment fragment = new NotificationsFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_name", name);
                fragment.setArguments(arguments);
                return fragment;
            }
            case 6: {
                Fragment fragment = new OrderFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_name", name);
                fragment.setArguments(arguments);
                return fragment;
            }
            case 7: {
                Fragment fragment = new SearchFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_name", name);
                fragment.setArguments(arguments);
                return fragment;
            }
            case 8: {
                Fragment fragment = new ConsentFragment();
                Bundle arguments = new Bundle();
                // This tab stores the name under "tcf_extra_name" instead of "extra_name", so the
                // receiving fragment finds it only under this key.
                arguments.putString("tcf_extra_name", name);
                fragment.setArguments(arguments);
                return fragment;
            }
            default: {
                // Reached for every type not matched above, so a mistyped type code opens this
                // fragment rather than failing.
                Fragment fragment = new RoomFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra_name", name);
                fragment.setArguments(arguments);
                return fragment;
            }
        }
    }

    @Override
    public final String getKey() {
        return this.name;
    }
}
