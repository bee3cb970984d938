/*
 * Moxy view state for ItemsView. Each call is wrapped in a ViewDispatchCommand and passed to the
 * command queue before it is forwarded to every attached view. When no view is attached the method
 * returns early, and the queue's strategy decides whether the command is replayed to views that
 * attach later. afterApply runs only after a real delivery.
 */
package app.viewstate.list;

import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.ItemListTag;
import app.catalog.view.ViewDispatchCommand;

public final class ItemsViewState extends MvpViewState<ItemsView> implements ItemsView {
    @Override
    public final void showTitle(final String title) {
        final ViewDispatchCommand command = new ViewDispatchCommand(title, (Object) null);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ItemsView next : views) {
            next.showTitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showItems(final List items) {
        final ViewDispatchCommand command = new ViewDispatchCommand(items, (ItemListTag) null);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ItemsView next : views) {
            next.showItems(items);
        }
        viewCommands.afterApply(command);
    }
}
