package consent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.screens.MainTabScreen;

import download.DownloadController;

import java.util.HashMap;

import navigation.FragmentNavigator;

import sortmenu.BackPressHandler;
import sortmenu.HolderProvider;

/**
 * The container of one drawer tab (argument tcf_extra_name = the tab's tag): holds the tab's own
 * stack of screens in its child fragment manager and gives its screens the tab's router. The tab's
 * first screen is chosen by the tag. Back goes to the screen on top first.
 */
public final class ConsentFragment extends Fragment implements HolderProvider, BackPressHandler {
    /** The container view of the tab's screens (a fixed id, so that they come back after a restart). */
    public static final int CONTAINER_ID = 0x00ad7001;

    /** The router of each tab, kept for a restored container: its presenters outlive the fragments and keep it. */
    private static final HashMap<String, DownloadController> ROUTERS = new HashMap<>();

    public String tabName;
    public DownloadController router;
    private FragmentNavigator navigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        tabName = requireArguments().getString("tcf_extra_name");
        // A tab container made anew (not restored) starts its own stack with a router of its own.
        router = savedInstanceState == null ? null : ROUTERS.get(tabName);
        if (router == null) {
            router = new DownloadController();
            ROUTERS.put(tabName, router);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(CONTAINER_ID);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator = new FragmentNavigator(requireActivity(), getChildFragmentManager(), CONTAINER_ID);
        if (getChildFragmentManager().findFragmentById(CONTAINER_ID) == null) {
            router.replace(new MainTabScreen(tabName, rootScreenType(tabName)));
        }
    }

    /** The MainTabScreen type of a tab's first screen. */
    public static int rootScreenType(String tag) {
        switch (tag) {
            case "HOME":
                return 4;
            case "CATALOG":
                return 0;
            case "DOWNLOADS":
                return 1;
            case "FAVORITES":
                return 2;
            case "HISTORY":
                return 3;
            case "ORDER":
                return 6;
            default:
                // WATCH_TOGETHER: the rooms
                return 9;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        router.setNavigator(navigator);
    }

    @Override
    public void onPause() {
        router.removeNavigator();
        super.onPause();
    }

    @Override
    public DownloadController getHolder() {
        return router;
    }

    /** The screen on top handles back if it can; a screen that does not leaves it to the activity. */
    @Override
    public boolean onBackPressed() {
        Fragment fragment = getChildFragmentManager().findFragmentById(CONTAINER_ID);
        return fragment instanceof BackPressHandler && ((BackPressHandler) fragment).onBackPressed();
    }
}
