// Stand-in for the VK SDK's logging defaults (com.vk.api.sdk, not served): the pattern of secret key/value pairs in a
// logged line, the level names, and the formatter that rewrites a matched pair with its key quoted.
package evsanix.callbacks;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class InterceptorDefaults {
    private InterceptorDefaults() {
    }

    public static final Function0<Regex> redactorSupplier = () -> new Regex("(\")(?:access_token|key|client_secret|webview_access_token|webview_refresh_token|exchange_token|exchange_tokens|common_token)(\"\\s*:\\s*\"[^\"]*\")");

    public static final Function0<Map<Integer, String>> levelSupplier = () -> {
        Map<Integer, String> names = new LinkedHashMap<>();
        names.put(0, "NONE");
        names.put(1, "ERROR");
        names.put(2, "BASIC");
        names.put(3, "HEADERS");
        names.put(4, "BODY");
        return names;
    };

    public static final Function0<Function2<MatchResult, Object, CharSequence>> formatterSupplier =
            () -> (match, key) -> match.getGroupValues().get(1) + '"' + key + '"' + match.getGroupValues().get(2);
}
