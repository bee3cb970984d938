/*
 * Carries a message to a TranslatorSearchView through Moxy's queue, either as a plain message
 * (kind 0) or as a network error message (kind 1). TranslatorSearchViewState creates it with these
 * two values, and the message, possibly null, is passed through unchanged.
 */
package order.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class ShowMessageCommand extends ViewCommand {
   public final int kind;
   public final String message;

   public ShowMessageCommand(String message, int kind) {
      // SkipStrategy: messages are not stored, so a view attached afterwards does not see one
      // shown while it was detached.
      super(kind != 1 ? "showMessage" : "showNetworkErrorMessage", SkipStrategy.class);
      this.kind = kind;
      this.message = message;
   }

   @Override
   public final void apply(MvpView view) {
      String message = this.message;
      int kind = this.kind;
      TranslatorSearchView searchView;
      switch (kind) {
         case 0:
            searchView = (TranslatorSearchView)view;
            switch(kind){
               case 0:
                  searchView.showMessage(message);
                  break;
               default:
                  searchView.showNetworkErrorMessage(message);
                  break;
            }
            break;
         default:
            searchView = (TranslatorSearchView)view;
            switch(kind){
               case 0:
                  searchView.showMessage(message);
                  break;
               default:
                  searchView.showNetworkErrorMessage(message);
                  break;
            }
            break;
      }

   }
}
