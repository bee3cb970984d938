// Stand-in for the VK SDK's main-thread helper (com.vk.api.sdk, not served): posts to the main looper.
package vksdk;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
