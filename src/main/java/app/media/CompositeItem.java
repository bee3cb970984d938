/*
 * Wraps a child-item list together with the view type that CompositeBinder.viewTypeOf reports for
 * the row.
 */
package app.media;

import adapter.EventData;

import java.util.List;

public final class CompositeItem extends EventData {
    public final int viewType;

    public CompositeItem(int i, List list) {
        super(list);
        this.viewType = i;
    }
}
