// Stand-in for the router of the small fragment-navigation library the app uses (not served by a
// registry). The screens send it commands (go to a screen, replace, back); a FragmentNavigator set
// by the screen's container carries them out. Commands sent while no navigator is set (the
// container is paused) wait and run when one is set again.
package download;

import java.util.ArrayList;
import java.util.List;

import navigation.FragmentNavigator;
import navigation.Screen;
import results.Badge;

public final class DownloadController {
    private static final int FORWARD = 0;
    private static final int REPLACE = 1;
    private static final int BACK = 2;

    /** Result listeners by key. */
    public final Badge badge = new Badge();

    private FragmentNavigator navigator;
    private final List<Object[]> pending = new ArrayList<>();

    public void setNavigator(FragmentNavigator navigator) {
        this.navigator = navigator;
        List<Object[]> commands = new ArrayList<>(pending);
        pending.clear();
        for (Object[] command : commands) {
            apply(command);
        }
    }

    public void removeNavigator() {
        this.navigator = null;
    }

    public void navigateTo(Screen screen) {
        apply(new Object[]{FORWARD, screen});
    }

    public void open(Screen screen) {
        navigateTo(screen);
    }

    public void d(Screen screen) {
        navigateTo(screen);
    }

    public void navigate(Screen screen) {
        navigateTo(screen);
    }

    public void replace(Screen screen) {
        apply(new Object[]{REPLACE, screen});
    }

    /** Back one screen; from a container's first screen, out of the activity. */
    public void exit() {
        apply(new Object[]{BACK, null});
    }

    public void close() {
        exit();
    }

    public void c() {
        exit();
    }

    public void finish() {
        exit();
    }

    public void navigateBack() {
        exit();
    }

    /** Drops the commands still waiting for a navigator. */
    public void reset() {
        pending.clear();
    }

    public void cancel() {
        reset();
    }

    public void stop() {
        reset();
    }

    private void apply(Object[] command) {
        FragmentNavigator navigator = this.navigator;
        if (navigator == null) {
            pending.add(command);
            return;
        }
        switch ((Integer) command[0]) {
            case FORWARD:
                navigator.forward((Screen) command[1]);
                break;
            case REPLACE:
                navigator.replace((Screen) command[1]);
                break;
            default:
                navigator.back();
                break;
        }
    }
}
