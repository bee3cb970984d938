package util;

import android.os.Build;
import android.text.Spanned;

import util.map.AppSettings;

/**
 * The client description sent when a deleted account is restored, and the HTML helper of the
 * sign-up screen (the one of AppSettings).
 */
public final class Settings2 {

    private Settings2() {
    }

    /**
     * The device and system the request comes from, with the app's device id:
     * "maker model; Android release (API level); device id".
     */
    public static String getClientInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + "); " + AppSettings.getDeviceId();
    }

    public static Spanned fromHtml(String html) {
        return AppSettings.fromHtml(html);
    }
}
