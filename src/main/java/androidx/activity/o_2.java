package androidx.activity;

import androidx.fragment.app.Fragment;

import app.screens.ReleaseScreen;

import com.evletia.adrama.ui.activities.MainActivity;

import sortmenu.HolderProvider;

/**
 * The app's delayed task that MainActivity posts for an intent carrying a release id (app code
 * under a name in the androidx.activity package). Kind 10 opens that release's details in the tab
 * shown now, through the tab's router, keyed by the tab's tag.
 */
public final class o_2 implements Runnable {
    public final MainActivity activity;
    public final Fragment fragment;
    public final int id;
    public final int kind;

    public o_2(MainActivity activity, Fragment fragment, int id, int kind) {
        this.activity = activity;
        this.fragment = fragment;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        // 10 is the only kind the app posts.
        ((HolderProvider) this.fragment).getHolder().navigateTo(new ReleaseScreen(this.fragment.getTag(), this.id));
    }
}
