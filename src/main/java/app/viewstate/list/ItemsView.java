/*
 * Moxy view contract for a screen that shows a title and a list of items.
 */
package app.viewstate.list;

import java.util.List;

import moxy.MvpView;

public interface ItemsView extends MvpView {
    void showTitle(String title);

    void showItems(List items);
}
