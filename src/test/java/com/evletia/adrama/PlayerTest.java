package com.evletia.adrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends AppTest {
    @Test
    public void explore() {
        Intent intent = new Intent(App.instance, InternalPlayerActivity.class);
        intent.putExtra("release_id", 1).putExtra("title", "Лунный сад").putExtra("series_type", true)
                .putExtra("season_id", 101).putExtra("episode", 0).putExtra("translation", 0);
        InternalPlayerActivity a = Robolectric.buildActivity(InternalPlayerActivity.class, intent).setup().get();
        waitUntil("links", () -> a.qualityUrls != null || ShadowToast.getLatestToast() != null);
        System.out.println("REQ " + server.requests());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("Q " + a.qualityUrls + " " + a.currentQuality);
        System.out.println("ITEM " + (a.player.getCurrentMediaItem() == null ? null : a.player.getCurrentMediaItem().localConfiguration.uri));
        System.out.println("TEXTS " + texts(a));
    }
}
