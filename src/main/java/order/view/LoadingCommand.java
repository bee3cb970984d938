/*
 * Carries a show or hide loading call for an OrderView through Moxy's view-state queue. Kind 0
 * hides and kind 1 shows, both in the tag and in apply; OrderViewState creates it with just these
 * two values.
 */
package order.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class LoadingCommand extends ViewCommand {
   public final int kind;

   public LoadingCommand(int kind) {
      // SkipStrategy keeps no copy of the command, so it runs only on views attached when it is
      // issued, and a view that attaches later never receives it.
      super(kind != 1 ? "hideLoading" : "showLoading", SkipStrategy.class);
      this.kind = kind;
   }

   @Override
   public final void apply(MvpView view) {
      int kind = this.kind;
      OrderView orderView;
      switch (kind) {
         case 0:
            orderView = (OrderView)view;
            switch(kind){
               case 0:
                  orderView.hideLoading();
                  break;
               default:
                  orderView.showLoading();
                  break;
            }
            break;
         default:
            orderView = (OrderView)view;
            switch(kind){
               case 0:
                  orderView.hideLoading();
                  break;
               default:
                  orderView.showLoading();
                  break;
            }
            break;
      }

   }
}
