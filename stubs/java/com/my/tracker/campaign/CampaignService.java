// Stand-in for MyTracker's campaign service (com.my.tracker.campaign, not served): a plain Service that does nothing.
package com.my.tracker.campaign;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CampaignService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
