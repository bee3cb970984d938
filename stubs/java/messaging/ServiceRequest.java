// Stand-in for Firebase Messaging's pending service intent (not served): the intent and what waits on it.
package messaging;

import android.content.Intent;

import completion.TaskCompletion;

public class ServiceRequest {
    public final Intent intent;
    public final TaskCompletion completion = new TaskCompletion();

    public ServiceRequest(Intent intent) {
        this.intent = intent;
    }
}
