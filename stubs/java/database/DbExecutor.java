// Stand-in for the Yandex layout library's storage executor (DivKit, not served): runs operations in turn and collects
// what they throw.
package database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import storage.LoadResult;
import storage.StorageError;

public class DbExecutor {
    public synchronized LoadResult execute(int kind, DbOperation... operations) {
        List<StorageError> errors = new ArrayList<>();
        for (DbOperation operation : operations) {
            try {
                operation.run();
            } catch (Exception e) {
                errors.add(new StorageError("Storage operation failed", e));
            }
        }
        return new LoadResult(Collections.emptyList(), errors);
    }
}
