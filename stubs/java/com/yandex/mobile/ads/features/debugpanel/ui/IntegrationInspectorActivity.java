// Stand-in for Yandex Mobile Ads' debug panel activity (not served): a plain Activity; called members only, they do
// nothing.
package com.yandex.mobile.ads.features.debugpanel.ui;

import android.app.Activity;
import android.view.View;

public class IntegrationInspectorActivity extends Activity {
    public static void d(IntegrationInspectorActivity activity, View view) {
    }
}
