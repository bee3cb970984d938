/*
 * Carries a show or hide progress-bar call for an OrdersView through Moxy's queue. Kind 0 hides
 * and kind 1 shows, both in the tag and in apply; OrdersViewState creates it with just these two
 * values.
 */
package order.view;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class ProgressBarCommand extends ViewCommand {
   public final int kind;

   public ProgressBarCommand(int kind) {
      // SkipStrategy keeps no copy, so the call reaches only views attached when it is issued.
      super(kind != 1 ? "hideProgressBar" : "showProgressBar", SkipStrategy.class);
      this.kind = kind;
   }

   @Override
   public final void apply(MvpView view) {
      int kind = this.kind;
      OrdersView ordersView;
      switch (kind) {
         case 0:
            ordersView = (OrdersView)view;
            switch(kind){
               case 0:
                  ordersView.hideProgressBar();
                  break;
               default:
                  ordersView.showProgressBar();
                  break;
            }
            break;
         default:
            ordersView = (OrdersView)view;
            switch(kind){
               case 0:
                  ordersView.hideProgressBar();
                  break;
               default:
                  ordersView.showProgressBar();
                  break;
            }
            break;
      }

   }
}
