/*
 * Replays a clear-results call on a view, choosing by kind between
 * TranslatorSearchView.clearAdapter (kind 0) and RecommendView.clearResults (kind 1). Both
 * constructors use the tag clearAdapter with AddToEndSingleStrategy, so the Moxy queue keeps just
 * the latest such command.
 */
package order.view;

import releasesearch.RecommendView;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class ClearAdapterCommand extends ViewCommand {
   public final int kind;

   public ClearAdapterCommand() {
      super("clearAdapter", AddToEndSingleStrategy.class);
      this.kind = 0;
   }

   @Override
   public final void apply(MvpView view) {
      switch (this.kind) {
         case 0:
            ((TranslatorSearchView)view).clearAdapter();
            break;
         default:
            ((RecommendView)view).clearResults();
      }

   }

   /**
    * The argument is not read; calling this constructor is what sets kind 1.
    */
   public ClearAdapterCommand(int unused) {
      super("clearAdapter", AddToEndSingleStrategy.class);
      this.kind = 1;
   }
}
