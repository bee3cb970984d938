/*
 * Moxy view contract that OrderViewState and LoadingCommand drive: error text, a loading
 * indicator, a submitting flag and an Order to show.
 */
package order.view;

import com.evletia.adrama.model.order.Order;

import moxy.MvpView;

public interface OrderView extends MvpView {
    void showError(String message);

    void hideLoading();

    void showLoading();

    void setSubmitting(boolean submitting);

    void showOrder(Order order);
}
