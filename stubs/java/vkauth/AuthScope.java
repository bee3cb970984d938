// Stand-in for the VK SDK's permission scopes (com.vk.api.sdk.auth.VKScope, not served).
package vkauth;

public enum AuthScope {
    EMAIL
}
