package tracking;

import android.net.Uri;

import com.evletia.adrama.App;

import java.io.File;

/**
 * The posters of downloaded releases, kept as files "images/<release id>" in the app's external
 * files folder (ActionTask saves them there while an episode downloads), so that the downloads
 * show them offline.
 */
public final class EventTracker {

    /**
     * The poster file stored for id, or null when there is none.
     */
    public static File findPoster(String id) {
        if (App.context == null) {
            return null;
        }
        File file = new File(new File(App.context.getExternalFilesDir(""), "images"), id);
        return file.exists() ? file : null;
    }

    /**
     * The poster stored for id as a file Uri, or null when there is none.
     */
    public static Uri getImageUri(String id) {
        File file = findPoster(id);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * The same as getImageUri, for the lists that hold a tracker.
     */
    public Uri imageUri(String id) {
        return getImageUri(id);
    }
}
