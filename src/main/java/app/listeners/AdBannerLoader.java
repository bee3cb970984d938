/*
 * Loads a Yandex banner ad into the main activity's ad frame. A loader with kind 0 only posts a
 * new loader with kind 1 to the UI thread, so it can be started from any thread. Any other kind
 * does the view work directly and must itself run on the UI thread. That work finds or creates the
 * banner view, then sizes it, sets its unit id and listener, loads it and stores it in the
 * activity's bannerAdView field.
 */
package app.listeners;

import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.AdEventHandler;
import com.evletia.adrama.ui.activities.MainActivity;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

public final class AdBannerLoader implements Runnable
{
    public final int kind;
    public final MainActivity activity;

    public AdBannerLoader(MainActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        int kind = this.kind;
        MainActivity activity = this.activity;

        switch (kind)
        {
            case 0:
                activity.runOnUiThread(new AdBannerLoader(activity, 1));
                break;
            default:
            {
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                // A width of 0 means the frame has not been laid out yet, so the screen width is
                // used instead; for example 1080 px at density 3.0 gives a 360 dp wide banner.
                int width = ((FrameLayout) activity.relativeLayout.findViewById(R.id.ad_frame_layout)).getWidth();
                // Banner size in dp: the frame's width (or the screen's) and 60 px of height
                BannerAdSize size = BannerAdSize.inlineSize(activity,
                        Math.round((width == 0 ? displayMetrics.widthPixels : width) / displayMetrics.density),
                        Math.round(AppSettings.dpToPx(60) / displayMetrics.density));
                BannerAdView bannerView = (BannerAdView) activity.relativeLayout.findViewById(R.id.ad_container_view);
                if (bannerView == null)
                {
                    bannerView = new BannerAdView(activity);
                    // 80 is Gravity.BOTTOM, so the banner sits at the bottom of its view.
                    bannerView.setGravity(80);
                    activity.adFrameLayout.addView(bannerView);
                }
                bannerView.setAdSize(size);
                bannerView.setAdUnitId(App.prefs.getString("adybbm", "YOUR_AD_UNIT_ID"));
                bannerView.setBannerAdEventListener(new AdEventHandler(activity, 0));
                bannerView.loadAd(new AdRequest.Builder().build());
                activity.bannerAdView = bannerView;
                break;
            }
        }
    }
}
