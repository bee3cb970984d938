// Stand-in for Firebase Messaging's pending intent task (not served): what waits on a processed intent.
package push;

import completion.TaskCompletion;

public class PendingTask {
    public final TaskCompletion completion = new TaskCompletion();
}
