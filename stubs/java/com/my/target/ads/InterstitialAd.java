// Stand-in for myTarget's interstitial ad (com.my.target.ads, not served). No ad ever loads: load() reports "no fill"
// through the listener set at delivery time (posted to the main thread, as the SDK answers asynchronously), so the
// app's own code after a failed load runs; show() has nothing to show.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.my.target.common.models.IAdLoadingError;

public class InterstitialAd {
    /** Code of the "no fill" load result. */
    public static final int NO_FILL = 1000;

    public final int slotId;
    public final Context context;
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdListener current = listener;
            if (current != null) {
                current.onNoAd(new NoFill(), this);
            }
        });
    }

    public void show() {
    }

    static final class NoFill implements IAdLoadingError {
        @Override
        public int getCode() {
            return NO_FILL;
        }

        @Override
        public String getMessage() {
            return "No ad";
        }
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(IAdLoadingError error, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onFailedToShow(InterstitialAd ad);
    }
}
