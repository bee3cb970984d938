/*
 * Bundles unrelated callbacks and helpers in one class. Static helpers compute a tab indicator's
 * bounds and serialize a list into Parcel bytes, and setIndicatorBounds blends two getTabBounds
 * results into an animated indicator position. Instance methods enumerate media codecs, parse a
 * date-time from a stream, rebuild a component list, cache a time value once across threads and
 * create the empty collection selected by kind.
 */
package app.crop;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.components.ComponentRegistrar;

import dh.pa0;
import app.player.ParamHolder;

import h6.a1_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each constructor fixes kind, and only construct() reads it to decide which empty collection to return.
 */
public class MiscHelper implements adapter.ItemBinder, v5.t_2, com.google.android.exoplayer2.upstream.Loader.ReleaseCallback, com.google.android.exoplayer2.upstream.ParsingLoadable.Parser, com.google.android.exoplayer2.upstream.Loader.Loadable, w7.i_2, ka.f_2, com.google.gson.internal.ObjectConstructor {
    public static MiscHelper instance;
    /**
     * Public and mutable, so changing it after construction changes what later construct() calls
     * return.
     */
    public int kind;


    public MiscHelper(int kind) {
        this.kind = kind;
    }


    /**
     * A null tab gives an empty RectF. For a tab spanning 60 to 140 with content width 30 and a
     * 48px minimum (24dp at density 2), the width rises to 48, centerX is 100 and the bounds run
     * 76 to 124.
     */
    public static RectF getTabBounds(TabLayout tabLayout, @Nullable View tab) {
        if (tab == null) {
            return new RectF();
        }
        // Fit the bounds to the tab content, but never narrower than 24dp
        if (!tabLayout.isTabIndicatorFullWidth() && (tab instanceof TabLayout.TabView)) {
            TabLayout.TabView tabView = (TabLayout.TabView) tab;
            int mTabContentStart = com.google.android.material.tabs.TabViewAccess.getContentWidth(tabView);
            int contentHeight = com.google.android.material.tabs.TabViewAccess.getContentHeight(tabView);
            int minWidth = (int) com.google.android.material.internal.ViewUtils.dpToPx(tabView.getContext(), 24);
            if (mTabContentStart < minWidth) {
                mTabContentStart = minWidth;
            }
            int centerX = (tabView.getLeft() + tabView.getRight()) / 2;
            int centerY = (tabView.getTop() + tabView.getBottom()) / 2;
            int halfWidth = mTabContentStart / 2;
            // The height halves use integer division, so a content height of 21 gives 10 above and
            // 10 below the center.
            return new RectF(centerX - halfWidth, centerY - (contentHeight / 2), centerX + halfWidth, centerY + (contentHeight / 2));
        }
        // Any other view, or when the indicator is full width, uses the view's full layout bounds.
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    public static i4.m_2 wrapAll(a1_2... items) {
        return new i4.m_2(6, items);
    }

    public static byte[] parcelToBytes(List list) {
        ArrayList arrayList = h7.f0_2.c0(list);
        Bundle bundle = new Bundle();
        // The list is stored under key "c", so a reader must unmarshall the bytes into a Parcel,
        // read the Bundle and fetch "c".
        bundle.putParcelableArrayList("c", arrayList);
        Parcel obtain = Parcel.obtain();
        obtain.writeBundle(bundle);
        byte[] array = obtain.marshall();
        // marshall() returns its own byte array, so the parcel can go back to the pool before the
        // bytes are used.
        obtain.recycle();
        return array;
    }


    @Override
    public final void cancelLoad() {

    }

    /**
     * Together with f(), this lets callers walk the codecs by index from 0 to f() - 1.
     */
    @Override
    public final MediaCodecInfo b(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public final Object parse(Uri uri, java.io.InputStream contentStream) throws IOException {
        // Only the first line of the stream is read and parsed as an xs:dateTime, giving boxed
        // milliseconds since the epoch.
        return com.google.android.exoplayer2.util.Util.parseXsDateTime(new BufferedReader(new InputStreamReader(contentStream)).readLine());
    }

    @Override
    public final boolean d(String str, String str2, android.media.MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // True only for the secure-playback feature on video/avc; the capabilities argument is not
        // consulted.
        return "secure-playback".equals(str) && "video/avc".equals(str2);
    }

    @Override
    public final boolean e(String str, android.media.MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public final int f() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public final void onLoaderReleased() {

    }


    @Override
    public final boolean h() {
        return false;
    }

    @Override
    public final List i(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        Iterator it = componentRegistrar.getComponents().iterator();
        while (it.hasNext()) {
            ka.b_2 component = (ka.b_2) it.next();
            String str = component.a;
            // A component whose field a is non-null is rebuilt with a PlatformInfoTask factory that wraps
            // it. Other components are passed through unchanged.
            if (str != null) {
                app.library.PlatformInfoTask factory = new app.library.PlatformInfoTask(1, component, str);
                // Copies fields b, c, d, e and g and replaces only the sixth constructor argument,
                // keeping the registrar's order.
                component = new ka.b_2(str, component.b, component.c, component.d, component.e, factory, component.g);
            }
            arrayList.add(component);
        }
        return arrayList;
    }


    @Override
    public final void load() throws IOException {
        // Loads the time value once and caches it
        synchronized (j7.y_2.a) {
            // The outer lock runs concurrent load() calls one at a time, so j7.y_2.a() runs at
            // most once per success; if it throws, c stays false and a later call retries.
            Object valueLock = j7.y_2.b;
            synchronized (valueLock) {
                if (j7.y_2.c) {
                    return;
                }
            }
            long currentTimeMillis = j7.y_2.a();
            synchronized (valueLock) {
                j7.y_2.d = currentTimeMillis;
                // d is written before c becomes true, so a reader that sees c set under this lock
                // also sees the value.
                j7.y_2.c = true;
            }
        }
    }

    @Override
    public final Object k(u7.l_2 resultHolder) {
        // resultHolder must be a q7.b_2, or a ClassCastException is thrown; its field c is
        // returned as is.
        return ((q7.b_2) resultHolder).c;
    }

    @Override
    public final void bindItem(Object obj, adapter.ViewHolder viewHolder, List list) {
        adapter.EventData item = (adapter.EventData) obj;
    }


    @Override
    public final Object construct() {
        // Each call returns a new, empty instance. 23 gives LinkedHashSet, 24 ArrayList and 25
        // ConcurrentHashMap, and any other value, including the 2, 4 and 8 set by the object
        // constructors, gives LinkedHashMap.
        switch (kind) {
            case 23:
                return new LinkedHashSet<>();
            case 24:
                return new ArrayList<>();
            case 25:
                return new ConcurrentHashMap<>();

            default:
                return new LinkedHashMap<>();
        }

    }

    public MiscHelper(pa0 configBundle) {
        this(4);
        this.kind = 4;

    }

    public MiscHelper(ParamHolder paramHolder) {
        this(8);
        this.kind = 8;

    }

    /**
     * Any reference argument that is not a pa0 or ParamHolder resolves here, while an int picks
     * the kind constructor. None of these three constructors read their argument.
     */
    public MiscHelper(Object lifecycle) {
        this(2);
        this.kind = 2;
    }

    /**
     * Interpolates the indicator bounds between two tab views.
     *
     * @param currentDrawable The populated indicator drawable for the current tab.
     */
    public void setIndicatorBounds(TabLayout tabLayout,
                  @Nullable View endTitle,
                  @Nullable View startTitle,
                  float amount,
                  Drawable currentDrawable) {
        RectF targetBounds = getTabBounds(tabLayout, endTitle);
        RectF originalBounds = getTabBounds(tabLayout, startTitle);
        // Now set the indicator's bounds to the fraction between the two.
        int left = com.google.android.material.animation.AnimationUtils.lerp((int) originalBounds.left, (int) targetBounds.left, amount);
        int right = com.google.android.material.animation.AnimationUtils.lerp((int) originalBounds.right, (int) targetBounds.right, amount);
        // Only left and right change; the drawable keeps its current top and bottom.
        currentDrawable.setBounds(
                left, currentDrawable.getBounds().top, right, currentDrawable.getBounds().bottom);
    }


}
