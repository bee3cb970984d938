/*
 * Moxy view state for TranslatorSearchView, which TranslatorSearchCallback reaches through the
 * presenter's view state. Each method records a command with viewCommands and stops there if no
 * view is attached; otherwise it calls each attached view before afterApply. Messages use
 * ShowMessageCommand, clearing uses ClearAdapterCommand, and translator lists use
 * ViewDispatchCommand.
 */
package order.view;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;

import app.catalog.view.SearchFeedTag;
import app.catalog.view.ViewDispatchCommand;

public final class TranslatorSearchViewState extends MvpViewState implements TranslatorSearchView {
   @Override
   public final void showMessage(String message) {
      // Kind 0 is the plain message; the SkipStrategy of ShowMessageCommand drops it when no view
      // is attached.
      ShowMessageCommand command = new ShowMessageCommand(message, 0);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         TranslatorSearchView view = (TranslatorSearchView)iterator.next();
         view.showMessage(message);
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showNetworkErrorMessage(String message) {
      // Kind 1 is the network error message.
      ShowMessageCommand command = new ShowMessageCommand(message, 1);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         TranslatorSearchView view = (TranslatorSearchView)iterator.next();
         view.showNetworkErrorMessage(message);
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void clearAdapter() {
      // The no-argument constructor selects kind 0, which calls clearAdapter on replay;
      // AddToEndSingleStrategy keeps only the latest clear.
      ClearAdapterCommand command = new ClearAdapterCommand();
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         TranslatorSearchView view = (TranslatorSearchView)iterator.next();
         view.clearAdapter();
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showTranslators(List translators) {
      // The null cast to SearchFeedTag selects the list overload of ViewDispatchCommand.
      ViewDispatchCommand command = new ViewDispatchCommand(translators, (SearchFeedTag) null);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (Iterator iterator = this.views.iterator(); iterator.hasNext();) {
         TranslatorSearchView view = (TranslatorSearchView)iterator.next();
         view.showTranslators(translators);
      }
      this.viewCommands.afterApply(command);
   }
}
