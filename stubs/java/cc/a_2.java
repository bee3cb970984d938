// Stand-in for the VK SDK's logging settings holder (com.vk.api.sdk, not served): the lazily read log config.
package cc;

import kotlin.Lazy;

public class a_2 {
    public final Lazy a;

    public a_2(Lazy config) {
        this.a = config;
    }
}
