/*
 * Pairs a target with a float value for dispatch through ListenerSet.Event or cr0.a_2. Both are
 * read only when kind is neither 0 nor 1.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.yandex.mobile.ads.impl.cr0;
import com.yandex.mobile.ads.impl.jy;
import com.yandex.mobile.ads.impl.yc_2;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Kind 0 only checks for an AnalyticsListener and kind 1 for a AnalyticsListener. Other kinds
 * pass target and value to jy.D.
 */
public final class FloatNotifier implements ListenerSet.Event, cr0.a_2 {
    public final int kind;
    public final Object target;
    public final float value;

    public FloatNotifier(Object target, float value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void invoke(Object d) {
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) d).getClass();
                return;
            case 1:
                ((AnalyticsListener) d).getClass();
                return;
            default:
                jy.D((yc_2.a_2) this.target, this.value, (yc_2) d);
                return;
        }
    }
}
