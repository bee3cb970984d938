// Stand-in for Play Tasks' continuation (com.google.android.gms.tasks.Continuation, under this name): turns a finished
// task into a value.
package tasks;

import com.google.android.gms.tasks.Task;

public interface ResultContinuation {
    Object extractToken(Task task);
}
