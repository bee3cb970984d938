/*
 * Serves as the RxJava Consumer and Action callbacks for OrderAddPresenter's requests, with kind
 * choosing the reaction in accept. Each branch drives the presenter's view state: the loading and
 * submitting flags, a parsed server response, or error text. run ignores kind and always hides
 * loading and calls setSubmitting(true).
 */
package order.view;

import com.google.gson.Gson;
import com.evletia.adrama.model.order.Order;
import com.evletia.adrama.presentation.order.OrderAddPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import app.json.JsonUtils;

public final class OrderAddCallback implements Consumer, Action {
   // Selects which subscription callback this instance stands for.
   public final int kind;
   public final OrderAddPresenter presenter;

   public OrderAddCallback(OrderAddPresenter presenter, int kind) {
      this.kind = kind;
      this.presenter = presenter;
   }

   @Override
   public final void accept(Object result) throws JSONException {
      int kind = this.kind;
      OrderAddPresenter presenter = this.presenter;
      switch (kind) {
         // Kinds 0 and 4 do the same thing: show loading and set submitting to false.
         case 0: {
            presenter.getViewState().showLoading();
            presenter.getViewState().setSubmitting(false);
            return;
         }
         case 2: {
            // The result is turned into text and parsed as JSON; a missing success or message key
            // makes getBoolean or getString throw JSONException, which accept declares.
            JSONObject response = new JSONObject(JsonUtils.asString(result));
            if (response.getBoolean("success")) {
               // When success is true this kind passes null to showOrder; in both outcomes the
               // message field then goes to showError.
               presenter.getViewState().showOrder(null);
            }
            presenter.getViewState().showError(response.getString("message"));
            return;
         }
         case 3: {
            Throwable error = (Throwable)result;
            presenter.getViewState().showError(error.getLocalizedMessage());
            return;
         }
         case 4: {
            presenter.getViewState().showLoading();
            presenter.getViewState().setSubmitting(false);
            return;
         }
         case 6: {
            JSONObject response = new JSONObject(JsonUtils.asString(result));
            if (response.getBoolean("success")) {
               // When success is true, the data field is read with getString and mapped by Gson
               // onto an Order that is shown; showError still receives the message field
               // afterwards.
               Order order = new Gson().fromJson(response.getString("data"), Order.class);
               presenter.getViewState().showOrder(order);
            }
            presenter.getViewState().showError(response.getString("message"));
            return;
         }
         // Kind 3 and every kind not listed above treat the result as a Throwable and show its
         // localized message; a result of another type fails the cast.
         default: {
            Throwable error = (Throwable)result;
            presenter.getViewState().showError(error.getLocalizedMessage());
            return;
         }
      }
   }

   @Override
   public final void run() {
      int kind = this.kind;
      OrderAddPresenter presenter = this.presenter;
      switch (kind) {
         case 1:
            presenter.getViewState().hideLoading();
            presenter.getViewState().setSubmitting(true);
            return;
         default:
            presenter.getViewState().hideLoading();
            presenter.getViewState().setSubmitting(true);
            return;
      }
   }
}
