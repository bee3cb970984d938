/*
 * Moxy view state for OrderView, standing between the presenter and any attached views. Every
 * method follows one pattern: build a command, hand it to viewCommands.beforeApply so the queue
 * can record it under the command's strategy, return early when no view is attached, otherwise
 * call the same method on each attached view, then call afterApply. Commands kept by the queue are
 * replayed to views that attach later, so state set while detached is not lost.
 */
package order.view;

import com.evletia.adrama.model.order.Order;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;

import app.catalog.view.SuccessMessageTag;
import app.catalog.view.ViewDispatchCommand;
import refresh.RefreshCommand;
import refresh.RefreshTag;

public final class OrderViewState extends MvpViewState implements OrderView {
   @Override
   public final void showError(String message) {
      // The null is cast to SuccessMessageTag only to pick that ViewDispatchCommand constructor
      // overload.
      ViewDispatchCommand command = new ViewDispatchCommand(message, (SuccessMessageTag) null);
      this.viewCommands.beforeApply(command);
      // With no view attached the method returns after beforeApply, so afterApply is skipped and
      // the command waits in the queue if its strategy kept it.
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         OrderView view = (OrderView)iterator.next();
         view.showError(message);
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void hideLoading() {
      // Kind 0 maps to hideLoading in LoadingCommand; its SkipStrategy means the call is lost if
      // no view is attached.
      LoadingCommand command = new LoadingCommand(0);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         OrderView view = (OrderView)iterator.next();
         view.hideLoading();
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showLoading() {
      // Kind 1 maps to showLoading.
      LoadingCommand command = new LoadingCommand(1);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         OrderView view = (OrderView)iterator.next();
         view.showLoading();
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void setSubmitting(boolean submitting) {
      // RefreshCommand carries the boolean to setSubmitting; the null cast to RefreshTag selects
      // its constructor.
      RefreshCommand command = new RefreshCommand(submitting, (RefreshTag) null);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         OrderView view = (OrderView)iterator.next();
         view.setSubmitting(submitting);
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showOrder(Order order) {
      ViewDispatchCommand command = new ViewDispatchCommand(order);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         OrderView view = (OrderView)iterator.next();
         view.showOrder(order);
      }
      this.viewCommands.afterApply(command);
   }
}
