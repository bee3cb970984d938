/*
 * Receives the ad SDK's load result through l_2.b_2 and hands it, cast to n7_2, straight to the
 * held NativeAd's a method.
 */
package app.nativead;

import com.my.target.l_2;
import com.my.target.m_2;
import com.my.target.n7_2;
import com.my.target.nativeads.NativeAd;
import com.my.target.t_2;

public final class NativeAdLoadListener implements l_2.b_2 {
    public final int type;
    public final NativeAd nativeAd;

    public NativeAdLoadListener(NativeAd nativeAd, int type) {
        this.type = type;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void a(t_2 ad, m_2 reason) {
        // A result that is not an n7_2 makes the cast throw ClassCastException.
        nativeAd.a((n7_2) ad, reason);
    }
}
