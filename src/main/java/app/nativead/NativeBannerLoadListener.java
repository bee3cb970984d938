/*
 * Receives the ad SDK's load result through l_2.b_2 and passes it, cast to n7_2, to the static
 * NativeBannerAd.a along with the held banner.
 */
package app.nativead;

import com.my.target.l_2;
import com.my.target.m_2;
import com.my.target.n7_2;
import com.my.target.nativeads.NativeBannerAd;
import com.my.target.t_2;

public final class NativeBannerLoadListener implements l_2.b_2 {
    public final int type;
    public final NativeBannerAd nativeBannerAd;

    public NativeBannerLoadListener(NativeBannerAd nativeBannerAd, int type) {
        this.type = type;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public final void a(t_2 ad, m_2 reason) {
        // The banner instance goes in as the first argument because the target method is static.
        NativeBannerAd.a(nativeBannerAd, (n7_2) ad, reason);
    }
}
