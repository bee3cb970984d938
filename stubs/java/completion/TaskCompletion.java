// Stand-in for a Play Tasks completion source (play-services-tasks keeps it under another name): completes a task
// with a value or an error, once; hands on to the served TaskCompletionSource.
package completion;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskCompletion {
    private final TaskCompletionSource source = new TaskCompletionSource();

    public void setResult(Object value) {
        source.trySetResult(value);
    }

    public void complete(Object value) {
        source.trySetResult(value);
    }

    public void setException(Exception error) {
        source.trySetException(error);
    }

    public Task getTask() {
        return source.getTask();
    }
}
