/*
 * Receives the final quality-to-link map once parsing ends.
 */
package app.video;

import java.util.LinkedHashMap;

public interface ResultCallback {
    void deliver(LinkedHashMap<String, String> playerLinks);
}
