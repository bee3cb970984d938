/*
 * Wraps one raw List in a final public field set once by the constructor.
 */
package app.model.holder;

import java.util.List;

final public class ItemsHolder {

    final public List items;

    public ItemsHolder(List items) {
        this.items = items;
    }

}
