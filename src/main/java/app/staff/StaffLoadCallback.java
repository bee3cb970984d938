/*
 * Serves as the RxJava callbacks for a staff load in StaffPresenter: one class implements both
 * Consumer and Action, and the type given at construction decides what accept does. Type 0 marks
 * loading, type 2 unpacks a StaffResponse into the presenter's items and sections and hands them
 * to the view, and any other type reports a Throwable's message. run clears loading for every
 * type, keeping the view and presenter.loading in step.
 */
package app.staff;

import com.evletia.adrama.model.staff.Staff;
import com.evletia.adrama.model.staff.StaffResponse;
import com.evletia.adrama.presentation.staff.StaffPresenter;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

public final class StaffLoadCallback implements Consumer, Action {
    public final int type;
    public final StaffPresenter presenter;

    public StaffLoadCallback(StaffPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        StaffPresenter presenter = this.presenter;
        switch (this.type) {
            case 0: {
                // Subscribed: show progress
                presenter.getViewState().setLoading(true);
                presenter.loading = true;
                return;
            }
            case 2: {
                StaffResponse response = (StaffResponse) o;
                Staff staff = response.getStaff();
                // A failed response, or a successful one with null staff, skips all list building;
                // it shows the message if there is one and otherwise does nothing.
                if (response.getSuccess() && staff != null) {
                    String staffType = presenter.type;
                    // presenter.type must not be null, since equals is called on it; values other
                    // than "cast" and "crew" add nothing, and showStaff is still called with the
                    // items as they are.
                    boolean isCast = staffType.equals("cast");
                    // This is the presenter's own list: main cast or directors are appended to
                    // whatever it already holds, and nothing here clears it first.
                    ArrayList items = presenter.items;
                    if (isCast && staff.getCast() != null) {
                        if (staff.getCast().getMain() != null) {
                            items.addAll(staff.getCast().getMain());
                        }
                        if (staff.getCast().getSupport() != null) {
                            // Other groups go through addSection with a key, a fixed title string,
                            // the list and a flag that is false for every cast group and true for
                            // every crew group.
                            presenter.addSection("support",
                                    "\u0412\u0442\u043e\u0440\u043e\u0441\u0442\u0435\u043f\u0435\u043d\u043d\u0430\u044f \u0440\u043e\u043b\u044c",
                                    staff.getCast().getSupport(), false);
                        }
                        if (staff.getCast().getHost() != null) {
                            presenter.addSection("host", "\u0412\u0435\u0434\u0443\u0449\u0438\u0435",
                                    staff.getCast().getHost(), false);
                        }
                        if (staff.getCast().getMember() != null) {
                            presenter.addSection("member",
                                    "\u041f\u043e\u0441\u0442\u043e\u044f\u043d\u043d\u044b\u0435 \u0443\u0447\u0430\u0441\u0442\u043d\u0438\u043a\u0438",
                                    staff.getCast().getMember(), false);
                        }
                        if (staff.getCast().getGuest() != null) {
                            // The guest title depends on the other groups: with host and member
                            // both null it uses the first string, otherwise the second; for
                            // example, host null and member present picks the second.
                            presenter.addSection("guest",
                                    staff.getCast().getHost() == null && staff.getCast().getMember() == null
                                    ? "\u042d\u043f\u0438\u0437\u043e\u0434\u0438\u0447\u0435\u0441\u043a\u0430\u044f \u0440\u043e\u043b\u044c"
                                    : "\u0413\u043e\u0441\u0442\u0438", staff.getCast().getGuest(), false);
                        }
                    } else if (staffType.equals("crew") && staff.getCrew() != null) {
                        if (staff.getCrew().getDirector() != null) {
                            items.addAll(staff.getCrew().getDirector());
                        }
                        if (staff.getCrew().getScreenwriter() != null) {
                            presenter.addSection("screenwriter", "\u0421\u0446\u0435\u043d\u0430\u0440\u0438\u0441\u0442",
                                    staff.getCrew().getScreenwriter(), true);
                        }
                        if (staff.getCrew().getProducer() != null) {
                            presenter.addSection("producer", "\u041f\u0440\u043e\u0434\u044e\u0441\u0435\u0440",
                                    staff.getCrew().getProducer(), true);
                        }
                        if (staff.getCrew().getComposer() != null) {
                            presenter.addSection("composer", "\u041a\u043e\u043c\u043f\u043e\u0437\u0438\u0442\u043e\u0440",
                                    staff.getCrew().getComposer(), true);
                        }
                    }
                    // Runs once after all groups, passing the presenter's list itself.
                    presenter.getViewState().showStaff(items);
                } else if (response.getMessage() != null) {
                    presenter.getViewState().showMessage(response.getMessage());
                }
                return;
            }
            default: {
                Throwable error = (Throwable) o;
                // getLocalizedMessage may return null, which is passed to showMessage unchanged.
                presenter.getViewState().showMessage(error.getLocalizedMessage());
                return;
            }
        }
    }

    @Override
    public final void run() {
        StaffPresenter staffPresenter = this.presenter;
        staffPresenter.getViewState().setLoading(false);
        staffPresenter.loading = false;
    }
}
