// Stand-in for the VK SDK's auth keys (com.vk.api.sdk.auth, not served): the preference keys a VK login stores.
package vkauth;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AuthKeys {
    public static final List<String> KEYS = Collections.unmodifiableList(Arrays.asList("access_token", "user_id", "email", "created"));

    private AuthKeys() {
    }
}
