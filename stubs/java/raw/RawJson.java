// Stand-in for the Yandex layout library's raw JSON record (DivKit, not served): an id and its JSON.
package raw;

import org.json.JSONObject;

public class RawJson {
    private final String id;
    private final JSONObject data;

    public RawJson(String id, JSONObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public JSONObject getData() {
        return data;
    }
}
