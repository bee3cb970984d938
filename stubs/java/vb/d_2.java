// Stand-in for the VK SDK's API execution error (VKApiExecutionException, not served) under the name the tree
// builds it with: the VK API error of a failed method, as the stand-in VK API error vkerrors.VkApiException.
package vb;

import android.os.Bundle;

public class d_2 extends vkerrors.VkApiException {
    public final String apiMethod;
    public final Bundle extra;
    public final Object executeErrors;
    public final int flags;

    public d_2(int code, String apiMethod, String detailMessage, Bundle extra, Object executeErrors, int flags) {
        super(code, detailMessage);
        this.apiMethod = apiMethod;
        this.extra = extra;
        this.executeErrors = executeErrors;
        this.flags = flags;
    }
}
