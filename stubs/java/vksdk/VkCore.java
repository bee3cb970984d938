// Stand-in for the VK SDK's entry point (com.vk.api.sdk.VK, not served). Plain stand-in: the SDK is never initialized
// (authManager stays unset), no token listener is registered, and no API request can run, so execute always fails.
package vksdk;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vkapi.ApiRequest;
import vkauth.AuthManager;

public final class VkCore {
    public static AuthManager authManager;
    public static final List listeners = new CopyOnWriteArrayList();

    private VkCore() {
    }

    public static Object execute(ApiRequest request) throws IOException {
        throw new IOException("VK API is not available: " + request.method);
    }
}
