/*
 * Moxy view state for OrdersView: each method records a command in viewCommands, then, if views
 * are attached, forwards the call to each of them before afterApply. List updates go through
 * ShowOrdersCommand and range updates through ReleasesViewCommand. Indicators use
 * ProgressBarCommand and RefreshCommand, and errors use ViewDispatchCommand. Commands that the
 * queue keeps reach views attached later; ProgressBarCommand uses SkipStrategy, so progress bar
 * changes made while detached are dropped.
 */
package order.view;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.DebugMessageTag;
import app.catalog.view.ReleasesViewCommand;
import app.catalog.view.ViewDispatchCommand;
import refresh.RefreshCommand;
import refresh.RefreshTag;

public final class OrdersViewState extends MvpViewState implements OrdersView {
   @Override
   public final void showNewOrder(List orders) {
      // Kind 0 makes ShowOrdersCommand call showNewOrder; both list commands use
      // AddToEndSingleStrategy under their own tags, so the queue keeps the latest showNewOrder
      // and the latest showOrders.
      ShowOrdersCommand command = new ShowOrdersCommand(orders, 0);
      this.viewCommands.beforeApply(command);
      // Returning here skips afterApply; the command stays queued for replay if its strategy kept
      // it.
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         OrdersView view = (OrdersView)iterator.next();
         view.showNewOrder(orders);
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showError(String message) {
      // The null is cast to DebugMessageTag to select that ViewDispatchCommand constructor;
      // OrderViewState uses the SuccessMessageTag overload for the same call.
      ViewDispatchCommand command = new ViewDispatchCommand(message, (DebugMessageTag) null);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         OrdersView view = (OrdersView)iterator.next();
         view.showError(message);
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void setRefreshing(boolean refreshing) {
      RefreshCommand command = new RefreshCommand(refreshing, (RefreshTag) null);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         OrdersView view = (OrdersView)iterator.next();
         view.setRefreshing(refreshing);
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void hideProgressBar() {
      // Kind 0 hides the progress bar and kind 1 shows it in ProgressBarCommand.
      ProgressBarCommand command = new ProgressBarCommand(0);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         OrdersView view = (OrdersView)iterator.next();
         view.hideProgressBar();
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showProgressBar() {
      ProgressBarCommand command = new ProgressBarCommand(1);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         OrdersView view = (OrdersView)iterator.next();
         view.showProgressBar();
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showOrders(List orders) {
      // Kind 1 makes ShowOrdersCommand call showOrders.
      ShowOrdersCommand command = new ShowOrdersCommand(orders, 1);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         OrdersView view = (OrdersView)iterator.next();
         view.showOrders(orders);
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void updateOrderRange(int position, List orders) {
      // The list and the start position go to ReleasesViewCommand with a null third argument;
      // attached views receive the same position and list.
      ReleasesViewCommand command = new ReleasesViewCommand(orders, position, (Object) null);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         OrdersView view = (OrdersView)iterator.next();
         view.updateOrderRange(position, orders);
      }
      this.viewCommands.afterApply(command);
   }
}
