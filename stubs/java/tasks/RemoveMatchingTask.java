// Stand-in for the Yandex layout library's remove-by-id task (DivKit, not served): removes the matching records and
// lists their ids.
package tasks;

import java.util.ArrayList;
import java.util.Set;

import storage.RawJsonStorage;
import storedvalues.KeyPredicate;

public class RemoveMatchingTask implements Runnable {
    public final RawJsonStorage storage;
    public final KeyPredicate predicate;
    public final Set removedIds;

    public RemoveMatchingTask(RawJsonStorage storage, KeyPredicate predicate, Set removedIds) {
        this.storage = storage;
        this.predicate = predicate;
        this.removedIds = removedIds;
    }

    @Override
    public void run() {
        for (String id : new ArrayList<>(storage.records.keySet())) {
            if (predicate.test(id)) {
                storage.remove(id);
                removedIds.add(id);
            }
        }
    }
}
