package com.evletia.adrama;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evletia.adrama.ui.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;

public class VideoLinksTest extends AppTest {
    static Object currentTabChild(MainActivity a) {
        androidx.fragment.app.Fragment tab = currentTab(a);
        return tab.getChildFragmentManager().getFragments().isEmpty() ? null : tab.getChildFragmentManager().getFragments().get(tab.getChildFragmentManager().getFragments().size() - 1);
    }

    @Test
    public void explore() {
        MainActivity activity = startMain();
        activity.onNewIntent(new Intent().putExtra("id", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil("details", () -> texts(activity).contains("Лунный сад"));
        App.prefs.edit().putBoolean("online", true).commit();
        signedInAs("sonya", 1);
        System.out.println("TEXTS " + texts(activity));
        activity.onNewIntent(new Intent().putExtra("id", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil("details2", () -> activity.findViewById(R.id.item_watch) != null && activity.findViewById(R.id.item_watch).isShown());
        click(activity.findViewById(R.id.item_watch));
        waitUntil("episodes", () -> currentTabChild(activity) instanceof com.evletia.adrama.ui.fragments.episodes.EpisodesFragment);
        waitUntil("eps", () -> texts(activity).contains("серия"));
        System.out.println("TEXTS2 " + texts(activity));
        System.out.println("TAB " + currentTab(activity));
        System.out.println("REQ " + server.requests());
    }
}
