// Stand-in for the VK SDK's captcha screen (com.vk.api.sdk.ui, not served): a plain Activity holding the captcha image
// and progress views the app's own captcha loader fills.
package com.vk.api.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.view.View;

public class VKCaptchaActivity extends Activity {
    public ImageView image;
    public View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(this);
        progress = new ProgressBar(this);
        layout.addView(image);
        layout.addView(progress);
        setContentView(layout);
    }
}
