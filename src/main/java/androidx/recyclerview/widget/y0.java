package androidx.recyclerview.widget;

import app.video.InputHandler;

import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * App code under a name in the androidx.recyclerview.widget package, with two roles chosen by the
 * constructor. With an InputHandler it is the answer of a server probe: "true" when the server
 * answered with a success code, "false" when it answered otherwise or could not be reached. With
 * the watch-together player it listens to the player's banner, which it destroys when the banner
 * finishes loading after the player was closed. With a navigation holder it is the navigation module that
 * provides that holder's router.
 */
public final class y0 implements Callback, BannerAdEventListener {
    public final InputHandler handler;
    public final TogetherPlayerActivity activity;
    /** The navigation holder, in the role of the navigation module that provides its router. */
    public j4.c_2 b;

    /** The navigation module: provides the router of the given navigation holder. */
    public y0(j4.c_2 navigation) {
        this.handler = null;
        this.activity = null;
        this.b = navigation;
    }

    public y0(InputHandler handler) {
        this.handler = handler;
        this.activity = null;
    }

    public y0(TogetherPlayerActivity activity) {
        this.handler = null;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.handler.accept("false");
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean successful = response.isSuccessful();
        response.close();
        this.handler.accept(successful ? "true" : "false");
    }

    @Override
    public void onAdLoaded() {
        if (this.activity.isDestroyed() && this.activity.bannerAd != null) {
            this.activity.bannerAd.destroy();
        }
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onLeftApplication() {
    }

    @Override
    public void onReturnedToApplication() {
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
    }
}
