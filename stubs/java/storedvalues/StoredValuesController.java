// Stand-in for the Yandex layout library's stored values controller (DivKit, not served): the lazily made repository
// and the reading of a stored value of a known type.
package storedvalues;

import com.google.android.gms.internal.play_billing.p0_2;

import org.json.JSONException;
import org.json.JSONObject;

import lazy.LazyValue;
import types.StoredValueTypes;

public class StoredValuesController {
    public final LazyValue repository;

    public StoredValuesController(LazyValue repository) {
        this.repository = repository;
    }

    /** The "value" of the JSON, read as the type (a StoredValueTypes id). */
    public static p0_2 parseValue(JSONObject json, int typeId, String name) throws JSONException {
        Object value;
        switch (typeId) {
            case StoredValueTypes.INTEGER:
            case StoredValueTypes.COLOR:
                value = json.getLong("value");
                break;
            case StoredValueTypes.NUMBER:
                value = json.getDouble("value");
                break;
            case StoredValueTypes.BOOLEAN:
                value = json.getBoolean("value");
                break;
            default:
                value = json.getString("value");
                break;
        }
        return new p0_2(name, value);
    }
}
