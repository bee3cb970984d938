// Stand-in for the screen type of the small fragment-navigation library the app uses (not served
// by a registry): a screen builds its fragment and names itself by a key.
package navigation;

import androidx.fragment.app.Fragment;

public interface Screen {
    /** Called before the fragment is built. */
    void prepare();

    Fragment createFragment();

    /** The key the fragment is tagged with. */
    String getKey();
}
