// Stand-in for Firebase Messaging's stored token (not served): a token with the app version and time it was got.
package bb;

import org.json.JSONException;
import org.json.JSONObject;

public class y_2 {
    public final String a;
    public final String b;
    public final long c;

    public y_2(String token, String appVersion, long timestamp) {
        this.a = token;
        this.b = appVersion;
        this.c = timestamp;
    }

    /** The stored form of a token: JSON with token, app version and timestamp; null if it can't be written. */
    public static String a(String token, String appVersion, long timestamp) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("appVersion", appVersion);
            json.put("timestamp", timestamp);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
