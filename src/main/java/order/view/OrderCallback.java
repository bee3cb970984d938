/*
 * Serves as the Consumer and Action callbacks for OrderPresenter's paged loading. In accept, kind
 * 0 starts a load indicator chosen by presenter.offset, and other kinds report a Throwable's
 * message. run clears the progress bar and the refresh indicator and sets presenter.loading back
 * to false.
 */
package order.view;

import com.evletia.adrama.presentation.order.OrderPresenter;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class OrderCallback implements Consumer, Action {
   // Selects which subscription callback this instance stands for.
   public final int kind;
   public final OrderPresenter presenter;

   public OrderCallback(OrderPresenter presenter, int kind) {
      this.kind = kind;
      this.presenter = presenter;
   }

   @Override
   public final void accept(Object result) {
      int kind = this.kind;
      OrderPresenter presenter;
      // Any non-zero kind expects a Throwable; a result of another type fails the cast.
      if (kind != 0) {
         Throwable error = (Throwable)result;
         presenter = this.presenter;
         presenter.getViewState().showError(error.getLocalizedMessage());
      } else {
         presenter = this.presenter;
         // The first page shows the progress bar, later loads the refresh indicator.
         if (presenter.offset == 0) {
            presenter.getViewState().showProgressBar();
         } else {
            presenter.getViewState().setRefreshing(true);
            // Only the offset above zero path sets loading to true here; run sets it back to
            // false.
            presenter.loading = true;
         }
      }

   }

   @Override
   public final void run() {
      OrderPresenter presenter = this.presenter;
      presenter.getViewState().hideProgressBar();
      presenter.getViewState().setRefreshing(false);
      presenter.loading = false;
   }
}
