// Stand-in for the VK SDK's auth manager (com.vk.api.sdk.auth, not served): holds the storage of the auth keys.
package vkauth;

import vksdk.KeyValueStorage;

public class AuthManager {
    public final KeyValueStorage storage;

    public AuthManager(KeyValueStorage storage) {
        this.storage = storage;
    }
}
