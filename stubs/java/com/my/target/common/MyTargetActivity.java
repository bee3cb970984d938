// Stand-in for myTarget's full-screen ad activity (com.my.target.common, not served): a plain Activity; never started,
// as no ad ever loads.
package com.my.target.common;

import android.app.Activity;

public class MyTargetActivity extends Activity {
}
