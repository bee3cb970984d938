// Stand-in for the VK SDK's API error (com.vk.api.sdk.exceptions, not served): the VK error code of a failed request.
package vkerrors;

public class VkApiException extends Exception {
    public final int code;

    public VkApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
