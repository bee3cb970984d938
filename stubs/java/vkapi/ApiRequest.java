// Stand-in for the VK SDK's API request (com.vk.api.sdk, not served), which the tree reaches under this name together
// with the Kotlin null checks compiled into it; the checks hand on to Kotlin's Intrinsics (kotlin-stdlib, served).
package vkapi;

import kotlin.jvm.internal.Intrinsics;

public class ApiRequest {
    public final String method;

    public ApiRequest(String method) {
        this.method = method;
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwLateinitNotSet(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
