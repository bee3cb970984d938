package com.evletia.adrama;

import static com.evletia.adrama.DetailsTest.current;
import static com.evletia.adrama.DetailsTest.find;
import static com.evletia.adrama.DetailsTest.row;
import static com.evletia.adrama.DetailsTest.tap;
import static com.evletia.adrama.EpisodesTest.dialogWith;
import static com.evletia.adrama.EpisodesTest.openEpisodes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;

import app.player.touch.Assertions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DownloadsTest extends AppTest {
    @Test
    public void explore() throws Exception {
        MainActivity activity = startMain();
        EpisodesFragment episodes = openEpisodes(activity, 1, "1 серия");
        click(row(find(episodes.requireView(), "1 серия")).findViewById(R.id.download));
        tap(dialogWith("Субтитры Люмен").getWindow().getDecorView(), "Субтитры Люмен");
        android.app.Dialog q = dialogWith("HD 720");
        System.out.println("Q " + DetailsTest.texts(q));
        tap(q.getWindow().getDecorView(), "HD 720");
        Intent add = shadowOf(App.instance).getNextStartedService();
        System.out.println("ADD " + add + " " + add.getExtras() + " toast " + ShadowToast.getTextOfLatestToast());
        Robolectric.buildService(MyDownloadService.class, add).create().startCommand(0, 1);
        DownloadManager dm = Assertions.create(App.instance);
        waitUntil("done", () -> { try { Download d = dm.getDownloadIndex().getDownload("1_1001"); return d != null && d.state == Download.STATE_COMPLETED; } catch (Exception e) { throw new RuntimeException(e); } });
        System.out.println("DL " + dm.getDownloadIndex().getDownload("1_1001").getBytesDownloaded());
        pickDrawerItem(activity, R.id.nav_downloads);
        System.out.println("TAB " + visibleTexts(currentTab(activity).requireView()));
        tap(currentTab(activity).requireView(), "Лунный сад");
        System.out.println("REL " + visibleTexts(currentTab(activity).requireView()));
    }
}
