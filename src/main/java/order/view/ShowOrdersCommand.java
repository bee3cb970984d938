/*
 * Carries an order list to an OrdersView: kind 0 calls showNewOrder and kind 1 calls showOrders,
 * each with a matching tag. OrdersViewState creates it with these two values and passes its list
 * through.
 */
package order.view;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class ShowOrdersCommand extends ViewCommand {
   public final int kind;
   public final List orders;

   public ShowOrdersCommand(List orders, int kind) {
      // AddToEndSingleStrategy removes any earlier command with the same tag before adding this
      // one, so a view attached later gets only the newest list for each of the two calls.
      super(kind != 1 ? "showNewOrder" : "showOrders", AddToEndSingleStrategy.class);
      this.kind = kind;
      this.orders = orders;
   }

   @Override
   public final void apply(MvpView view) {
      List orders = this.orders;
      int kind = this.kind;
      OrdersView ordersView;
      switch (kind) {
         case 0:
            ordersView = (OrdersView)view;
            switch(kind){
               case 0:
                  ordersView.showNewOrder(orders);
                  break;
               default:
                  ordersView.showOrders(orders);
                  break;
            }
            break;
         default:
            ordersView = (OrdersView)view;
            switch(kind){
               case 0:
                  ordersView.showNewOrder(orders);
                  break;
               default:
                  ordersView.showOrders(orders);
                  break;
            }
            break;
      }

   }
}
