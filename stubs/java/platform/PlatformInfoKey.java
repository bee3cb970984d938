// Stand-in for Firebase's platform-info library key (not served): which platform detail a library version reports.
package platform;

public class PlatformInfoKey extends app.library.StreamInfoHolder {
    public final int type;

    public PlatformInfoKey(int type) {
        this.type = type;
    }
}
