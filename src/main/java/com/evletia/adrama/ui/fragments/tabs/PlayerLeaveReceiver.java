/*
 * Reacts to a player-leave broadcast for a HomeFragment (TYPE_HOME) or, for any other type, a
 * RoomFragment. A pip extra only schedules a delayed reload through DelayedExitTask. A delay extra
 * schedules that reload and may show an interstitial ad. With neither extra, the presenter reloads
 * at once. In the non-pip cases the fragment's own listener receiver is then unregistered.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import base.BaseFragment;

import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.ui.activities.MainActivity;

public final class PlayerLeaveReceiver extends BroadcastReceiver {

    public static final int TYPE_HOME = 0;

    public final int type;
    public final BaseFragment fragment;

    public PlayerLeaveReceiver(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is ignored while App.context is null, since the unregister calls below go
        // through it.
        if (App.context == null)
            return;
        switch (type) {
            case TYPE_HOME:
                if (intent.hasExtra("pip"))
                    new Handler().postDelayed(new DelayedExitTask(this, 0), 1000);
                else {
                    if (intent.hasExtra("delay")) {
                        new Handler().postDelayed(new DelayedExitTask(this, 1), 1000);
                        Fragment home = (HomeFragment) fragment;
                        // The ad needs the fragment still attached to an activity, ads reported as
                        // available, and the adext preference true or unset. The activity must be
                        // a MainActivity, or the cast throws.
                        if (home.getActivity() != null && AppSettings.isAdAvailable()
                                && App.prefs.getBoolean("adext", true))
                            ((MainActivity) home.requireActivity()).showInterstitialAd();
                    } else
                        ((HomeFragment) fragment).presenter.reload();
                    // Any Throwable from unregistering is swallowed, such as the
                    // IllegalArgumentException Android throws for a receiver that is not
                    // registered.
                    try {
                        App.context.unregisterReceiver(((HomeFragment) fragment).notifCountListener);
                    } catch (Throwable ignored) {
                    }
                }
                break;
            default:
                if (intent.hasExtra("pip"))
                    new Handler().postDelayed(new DelayedExitTask(this, 0), 1000);
                else {
                    if (intent.hasExtra("delay")) {
                        new Handler().postDelayed(new DelayedExitTask(this, 1), 1000);
                        Fragment room = (RoomFragment) fragment;
                        if (room.getActivity() != null && AppSettings.isAdAvailable()
                                && App.prefs.getBoolean("adext", true))
                            ((MainActivity) room.requireActivity()).showInterstitialAd();
                    } else
                        ((RoomFragment) fragment).presenter.reload();
                    try {
                        App.context.unregisterReceiver(((RoomFragment) fragment).filterListener);
                    } catch (Throwable ignored) {
                    }
                }
                break;
        }
    }
}
