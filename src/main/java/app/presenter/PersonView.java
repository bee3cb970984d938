/*
 * Contract for the person screen: loading indicators, error text, release lists and named person
 * entries.
 */
package app.presenter;

import java.util.List;

import moxy.MvpView;

public interface PersonView extends MvpView {
    void showError(String desc);
    void setRefreshing(boolean refreshing);
    void hideProgressBar();
    void showProgressBar();
    void showReleases(List releases);
    void addPerson(String name, String code);
}
