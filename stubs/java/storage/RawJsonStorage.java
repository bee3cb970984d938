// Small working replacement for the Yandex layout library's raw JSON storage (DivKit, not served): records by id in
// memory, read and removed through its executor.
package storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import database.DbExecutor;
import raw.RawJson;

public class RawJsonStorage {
    public final Map<String, RawJson> records = new LinkedHashMap<>();
    public final DbExecutor executor = new DbExecutor();

    public synchronized void write(RawJson rawJson) {
        records.put(rawJson.getId(), rawJson);
    }

    public synchronized List<RawJson> readRawJsons(Collection ids) {
        List<RawJson> found = new ArrayList<>();
        for (Object id : ids) {
            RawJson rawJson = records.get(id);
            if (rawJson != null) {
                found.add(rawJson);
            }
        }
        return found;
    }

    public synchronized void remove(String id) {
        records.remove(id);
    }

    public static StorageError wrapError(RawJsonStorage storage, Exception error, String message) {
        return new StorageError(message, error);
    }
}
