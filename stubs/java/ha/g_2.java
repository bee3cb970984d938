// Stand-in for Firebase's app object (com.google.firebase.FirebaseApp, not served): its name and persistence key.
package ha;

public class g_2 {
    public final String b;

    public g_2(String name) {
        this.b = name;
    }

    /** Checks the app is still usable; the stand-in is never deleted. */
    public void a() {
    }

    /** Persistence key of the app: its name, Base64-encoded as URL-safe text without padding. */
    public String c() {
        return android.util.Base64.encodeToString(b.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
    }
}
