/*
 * Forwards the clicks on a single Release to a ReleaseActionListener. A plain click is routed to
 * onSave and a long click to onOpen, so callers must expect that pairing.
 */
package app.media;

import com.evletia.adrama.model.Release;

import adapter.ActionCallback;
import adapter.SaveCallback;

public final class ReleaseItemListener implements ActionCallback, SaveCallback {
    public final ReleaseActionListener listener;
    public final Release release;

    public ReleaseItemListener(ReleaseActionListener actionListener, Release release) {
        this.listener = actionListener;
        this.release = release;
    }

    @Override // adapter.ActionCallback
    public final void onClick() {
        this.listener.onSave(this.release);
    }

    @Override // adapter.SaveCallback
    public final void onLongClick() {
        this.listener.onOpen(this.release);
    }
}
