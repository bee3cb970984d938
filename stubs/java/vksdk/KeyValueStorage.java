// Stand-in for the VK SDK's key-value storage interface (com.vk.api.sdk, not served); the app's VkPrefs implements it.
package vksdk;

public interface KeyValueStorage {
}
