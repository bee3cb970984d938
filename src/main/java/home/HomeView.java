/*
 * Home-screen view contract, extending ReleaseActionView and reached through HomeViewState.
 */
package home;

import java.util.ArrayList;

import app.customlist.ReleaseActionView;

public interface HomeView extends ReleaseActionView {
    void hideNotificationsBadge();
    
    void showRestartAppMessage();
    
    void showTabItems(ArrayList items, int position);
    
    void showNotificationsBadge(int count);
    
    void showCategories(ArrayList items);
    
    /**
     * message is null when the error text contained "Unable".
     */
    void showNetworkErrorMessage(String message);
    
    void hideProgressBar();
    
    void showProgressBar();
    
    /**
     * position is the index of the first newly appended row.
     */
    void showMoreItems(ArrayList items, int position);

    void setRefreshing(boolean refreshing);
}
