// Stand-in for the result wire of the small fragment-navigation library the app uses (not served
// by a registry): listeners by key, and the sending of a result to the one listening under it.
package results;

import java.util.HashMap;
import java.util.Map;

public final class Badge {
    /** Listeners by key; a listener set under a key replaces the earlier one. */
    public final Map<String, Object> callbacks = new HashMap<>();

    public void setResultListener(String key, ResultListener listener) {
        callbacks.put(key, listener);
    }

    public void removeResultListener(String key) {
        callbacks.remove(key);
    }

    /** Hands data to the listener under key, if it is one; returns whether one took it. */
    public boolean sendResult(String key, Object data) {
        Object listener = callbacks.get(key);
        if (listener instanceof ResultListener) {
            ((ResultListener) listener).onResult(data);
            return true;
        }
        return false;
    }
}
