/*
 * Adapter placed in DrawerLayout's own package: the code reaches two package-private members of
 * androidx DrawerLayout (seen as d(gravity) and static i(gravity)), which this class hands on to.
 */
package androidx.drawerlayout.widget;

import android.view.View;

public final class DrawerLayoutAccess {
    private DrawerLayoutAccess() {
    }

    /** The drawer child laid out at the given gravity, or null. */
    public static View findDrawerWithGravity(DrawerLayout drawerLayout, int gravity) {
        return drawerLayout.findDrawerWithGravity(gravity);
    }

    /** The gravity's name as DrawerLayout prints it in its messages. */
    public static String gravityToString(int gravity) {
        return DrawerLayout.gravityToString(gravity);
    }
}
