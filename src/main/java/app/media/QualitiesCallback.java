/*
 * Receives the map from quality label to stream URL once a source has been resolved.
 */
package app.media;

import java.util.LinkedHashMap;

public interface QualitiesCallback {
    void onQualities(LinkedHashMap linkedHashMap);
}
