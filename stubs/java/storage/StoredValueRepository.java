// Stand-in for the Yandex layout library's stored value repository (DivKit, not served): a cache over the storage.
package storage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StoredValueRepository {
    public final LinkedHashMap cache = new LinkedHashMap();
    public final Object storage;

    public StoredValueRepository(RawJsonStorage storage) {
        this.storage = storage;
    }

    /** The storage errors among the given exceptions. */
    public static List collectErrors(List exceptions) {
        List<StorageError> errors = new ArrayList<>();
        for (Object exception : exceptions) {
            if (exception instanceof StorageError) {
                errors.add((StorageError) exception);
            }
        }
        return errors;
    }
}
