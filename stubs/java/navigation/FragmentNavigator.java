// Stand-in for the navigator of the small fragment-navigation library the app uses (not served by
// a registry): carries out a router's commands on a FragmentManager and one container view.
package navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class FragmentNavigator {
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final int containerId;

    public FragmentNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /** Puts the screen on top of the current one; back returns to the current one. */
    public void forward(Screen screen) {
        screen.prepare();
        Fragment fragment = screen.createFragment();
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, screen.getKey())
                .addToBackStack(screen.getKey())
                .commit();
        fragmentManager.executePendingTransactions();
    }

    /** Puts the screen in place of the current one. */
    public void replace(Screen screen) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
            forward(screen);
            return;
        }
        screen.prepare();
        fragmentManager.beginTransaction()
                .replace(containerId, screen.createFragment(), screen.getKey())
                .commit();
        fragmentManager.executePendingTransactions();
    }

    /** Goes back one screen; from the first one, leaves the activity. */
    public void back() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        } else {
            activityBack();
        }
    }

    protected void activityBack() {
        activity.finish();
    }
}
