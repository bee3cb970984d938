// Stands in for helpers the optimizer outlined from the VK SDK's logging interceptor (com.vk.api.sdk, not served): A
// reads a request's tag, which the interceptor then drops; the tag is handed back as given.
package a2;

public final class y_2 {
    private y_2() {
    }

    public static Object A(Object tag) {
        return tag;
    }
}
