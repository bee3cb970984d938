// Stand-in for Firebase Messaging's intent processor (not served).
package messaging;

import android.content.Intent;

public interface IntentProcessor {
    void process(Intent intent);
}
