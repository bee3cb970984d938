/*
 * Handles open and save actions for a Release. ReleaseItemListener calls both methods.
 */
package app.media;

import com.evletia.adrama.model.Release;

public interface ReleaseActionListener {
    void onOpen(Release obj);

    void onSave(Release obj);
}
