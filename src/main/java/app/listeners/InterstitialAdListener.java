/*
 * Keeps MainActivity's myTargetAdPending flag in step with a myTarget interstitial: it turns true
 * when an ad finishes loading and false once that ad is displayed, so it marks a loaded ad not yet
 * shown.
 */
package app.listeners;

import com.my.target.ads.InterstitialAd;
import com.my.target.common.models.IAdLoadingError;
import com.evletia.adrama.ui.activities.MainActivity;

public final class InterstitialAdListener implements InterstitialAd.InterstitialAdListener
{
    public final MainActivity activity;

    public InterstitialAdListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(InterstitialAd interstitialAd)
    {
    }

    @Override
    public final void onDismiss(InterstitialAd interstitialAd)
    {
    }

    @Override
    public final void onDisplay(InterstitialAd interstitialAd)
    {
        activity.myTargetAdPending = false;
    }

    @Override
    public final void onFailedToShow(InterstitialAd interstitialAd)
    {
    }

    @Override
    public final void onLoad(InterstitialAd interstitialAd)
    {
        activity.myTargetAdPending = true;
    }

    /**
     * A failed load or show leaves the flag as it was, so it still reflects the last successful
     * load.
     */
    @Override
    public final void onNoAd(IAdLoadingError iAdLoadingError, InterstitialAd interstitialAd)
    {
    }

    @Override
    public final void onVideoCompleted(InterstitialAd interstitialAd)
    {
    }
}
