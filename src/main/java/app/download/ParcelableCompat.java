/*
 * Gathers typed Parcelable readers, PackageManager flag objects and back-dispatcher registration,
 * all overloads added in Android 13 (API 33), so each method may only run on API 33 or later. The
 * class argument makes the platform return an already typed value, and a missing key yields null.
 */
package app.download;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;


import com.evletia.adrama.model.CustomListShort;
import com.evletia.adrama.model.Rating;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.order.Order;
import com.evletia.adrama.model.staff.Person;
import com.evletia.adrama.model.video.Translation;

import java.util.ArrayList;

public abstract class ParcelableCompat {

    public static PackageManager.ComponentInfoFlags componentInfoFlags() {
        return PackageManager.ComponentInfoFlags.of(8L);
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static Object getOrderExtra(Intent value) {
        return value.getParcelableExtra("data", Order.class);
    }

    /**
     * Release and Person share the "extra_data" key, so one bundle can carry only one of them.
     */
    public static Object getRelease(Bundle bundle) {
        return bundle.getParcelable("extra_data", Release.class);
    }

    public static Object readRating(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, Rating.class);
    }

    /**
     * The raw ArrayList return leaves the element type to the caller; for this key it is
     * Translation.
     */
    public static ArrayList getTranslations(Bundle bundle) {
        return bundle.getParcelableArrayList("translations", Translation.class);
    }

    // 1000000 is the overlay priority of the back dispatcher
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static Object getPerson(Bundle bundle) {
        return bundle.getParcelable("extra_data", Person.class);
    }

    public static ArrayList getCustomLists(Bundle bundle) {
        return bundle.getParcelableArrayList("items", CustomListShort.class);
    }
}
