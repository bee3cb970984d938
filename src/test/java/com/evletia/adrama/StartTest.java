/*
 * A smoke test that starts MainActivity and checks that the home feed shows a section from the
 * server. It then opens the drawer without animation and checks the home item is checked, the
 * catalog item is visible and the build item's title. It also checks that the account, settings
 * and home requests were all made.
 */
package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.core.view.GravityCompat;

import com.evletia.adrama.ui.activities.MainActivity;

import java.util.List;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void appStartsWithItsDrawerAndTheHomeFeedFromTheServer() {
        MainActivity activity = startMain();
        assertTrue(texts(activity).contains("Новые серии"));

        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        waitUntil("the drawer", () -> activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        Menu menu = activity.navMenu;
        assertTrue(menu.findItem(R.id.nav_home).isChecked());
        assertTrue(menu.findItem(R.id.nav_catalog).isVisible());
        assertEquals("Версия 1.5.9|24.03.2025", menu.findItem(R.id.nav_build).getTitle().toString());
        assertTrue(server.requests().containsAll(List.of("GET main/account", "GET main/settings", "GET home")));
    }
}
