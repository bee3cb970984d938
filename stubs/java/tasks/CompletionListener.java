// Stand-in for Play Tasks' completion listener (com.google.android.gms.tasks.OnCompleteListener, under this name).
package tasks;

import com.google.android.gms.tasks.Task;

public interface CompletionListener {
    void onComplete(Task task);
}
