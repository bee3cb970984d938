// Stand-in for the VK SDK's confirmation screen (com.vk.api.sdk.ui, not served): a plain Activity showing the
// "key_message" text.
package com.vk.api.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class VKConfirmationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("key_message"));
        setContentView(text);
    }
}
