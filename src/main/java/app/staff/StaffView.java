/*
 * Declares the calls a staff screen receives: a message, the list and loading state.
 */
package app.staff;

import java.util.ArrayList;

import moxy.MvpView;

public interface StaffView extends MvpView {
    void showMessage(String str);

    void showStaff(ArrayList arrayList);

    void setLoading(boolean loading);
}
