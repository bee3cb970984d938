/*
 * Moxy view contract for an order list: full and new-order list updates, a range update from a
 * position, errors, and progress and refresh indicators.
 */
package order.view;

import java.util.List;

import moxy.MvpView;

public interface OrdersView extends MvpView {
        void showNewOrder(List orders);

        void showError(String message);

        void setRefreshing(boolean refreshing);

        void hideProgressBar();

        void showProgressBar();

        void showOrders(List orders);

        void updateOrderRange(int position, List orders);
    }
