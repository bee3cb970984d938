// Stand-in for the VK SDK's log config (com.vk.api.sdk, not served): the log level, 0 (none) to 4 (bodies).
package cc;

public class b_2 {
    public final int b;

    public b_2(int level) {
        this.b = level;
    }
}
