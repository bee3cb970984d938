/*
 * Binds Release items to the item_release layout. The listener is passed to the base holder
 * wrapped in a TaggedDelegate with tag 1.
 */
package app.media;

import app.callbacks.TaggedDelegate;

import com.evletia.adrama.R;
import com.evletia.adrama.model.Release;

import adapter.AdapterItemHolder;

public final class ReleaseBinder extends AdapterItemHolder {
    public ReleaseBinder(ReleaseActionListener listener) {
        super(R.layout.item_release, Release.class, new TaggedDelegate(1, listener));
    }
}
