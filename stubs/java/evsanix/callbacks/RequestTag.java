// Stand-in for the VK SDK's request tag (com.vk.api.sdk, not served): marks a request on its OkHttp Request.
package evsanix.callbacks;

public class RequestTag {
}
