/*
 * Handles the positive button of several text-input dialogs, where mode picks both the action and
 * how owner and payload are cast. Mode 0 reports a review, 1 edits a comment, 2 posts a site
 * login, 3 opens a room player from the home tab, 4 opens a room by typed id, and any other value
 * opens a given room from the room tab. Each branch reads the typed text from input only when the
 * button is pressed.
 */
package com.evletia.adrama.ui.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import util.map.AppSettings;

import com.evletia.adrama.model.review.Review;
import com.evletia.adrama.model.together.Room;
import com.evletia.adrama.presentation.reviews.ReviewsPresenter;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.fragments.tabs.HomeFragment;
import com.evletia.adrama.ui.fragments.tabs.RoomFragment;

import app.reviews.view.ReviewsPresenterAction;
import app.ui.settings.BaseSettingsFragment;
import app.ui.settings.RezkaSettingsFragment;

import login.LoginCallback;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import video.sources.VideoSourceResolver;

import java.util.HashMap;
import errors.SubscribeErrors;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick and so fixes which concrete types owner and payload must have;
     * each branch casts them without checks, so a mismatch throws ClassCastException.
     */
    public final int mode;
    public final Object owner;
    /**
     * Its type depends on mode: a Review, a SwitchCompat, a password EditText or a Room.
     */
    public final Object payload;
    public final EditText input;

    public ConfirmDialogClickListener(Object holder, EditText input, Object payload, int mode) {
        this.mode = mode;
        this.owner = holder;
        this.input = input;
        this.payload = payload;
    }

    /**
     * Shortcut for the report dialog, always mode 0 with the activity as owner and the review as
     * payload; ReviewDialogClickListener builds its report form's button this way.
     */
    public ConfirmDialogClickListener(ReviewsActivity owner, Review payload, EditText input) {
        this.mode = 0;
        this.owner = owner;
        this.payload = payload;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        switch (mode) {

            case 0: {
                ReviewsActivity activity = (ReviewsActivity) owner;
                Review review = (Review) payload;
                ReviewsPresenter presenter = activity.presenter;
                String text = input.getText().toString();
                // Users below level 3 must type at least 6 characters, e.g. level 2 with "spam" (4
                // chars) gets the alert and nothing is sent, while level 3 or higher may send any
                // length, even empty.
                if (AppSettings.getUserLevel() < 3 && text.length() < 6) {
                    presenter.getViewState().showAlert("Длина имеет значение", "Жалоба слишком короткая.");
                } else {
                    // The review is hidden, its avatar reset and its row redrawn by list index
                    // before the report request is subscribed, so the list changes whether or not
                    // the send later succeeds.
                    review.setHidden(true);
                    review.setDefaultAvatar();
                    presenter.getViewState().showUpdatedReview(presenter.reviews.indexOf(review));
                    // Send the report in the background and deliver the result on the main thread.
                    Single source = presenter.reviewRepository.sendReport(presenter.review.getId(), text).subscribeOn(Schedulers.io());
                    Scheduler mainThread = AndroidSchedulers.mainThread();
                    ScheduledObservable observed = new ScheduledObservable(source, mainThread, 0);
                    // The actions differ only by their numeric code: 15 wraps the scheduled source
                    // through ActionObservable, 16 goes to CallbackObserver with the observer, and
                    // 17 and 18 become the success and error consumers of ConsumerSingleObserver.
                    ReviewsPresenterAction subscribeAction = new ReviewsPresenterAction(presenter, 15);
                    Single task = new ActionObservable(observed, subscribeAction, 0);
                    ReviewsPresenterAction finallyAction = new ReviewsPresenterAction(presenter, 16);
                    ReviewsPresenterAction successAction = new ReviewsPresenterAction(presenter, 17);
                    ReviewsPresenterAction errorAction = new ReviewsPresenterAction(presenter, 18);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver(successAction, errorAction);
                    // NullPointerException propagates unchanged. Any other throwable is wrapped
                    // through SubscribeErrors.toNullPointer.
                    try {
                        task.subscribe(new CallbackObserver(observer, finallyAction));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                    }
                    // The observer joins the presenter's disposables only after subscribe returns,
                    // which lets the presenter dispose the pending report later.
                    presenter.disposables.add(observer);
                }
                break;
            }

            case 1:
                CommentsActivity.editComment((CommentsActivity) owner, input, (SwitchCompat) payload);
                break;

            case 2:
                BaseSettingsFragment fragment = (RezkaSettingsFragment) owner;
                final EditText editPassword = (EditText) payload;
                final String login = input.getText().toString();
                final String password = editPassword.getText().toString();

                // Both fields must be non-empty; otherwise only a toast is shown and no request is
                // made.
                if (!login.isEmpty() && !password.isEmpty()) {
                    // The form is posted to a URL read from app settings with the typed
                    // credentials and login_not_save "0"; LoginCallback gets the fragment and both
                    // strings to handle the reply.
                    String url = AppSettings.getString("rzsgiul");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("login_name", login);
                    params.put("login_password", password);
                    params.put("login_not_save", "0");
                    VideoSourceResolver.fetchPage(url, null, params, new LoginCallback(fragment, login, password, 15));
                } else {
                    fragment.showToast("Введите логин и пароль от аккаунта на сайте Rezka");
                }
                break;

            case 3:
                HomeFragment tab = (HomeFragment) owner;
                Room room = (Room) payload;
                // An empty field only shows a message; otherwise the text is parsed as an int and
                // passed with the room id to openPlayer.
                if (input.getText().toString().isEmpty()) {
                    tab.showMessage("Требуется ввод пароля");
                } else {
                    int pass = Integer.parseInt(input.getText().toString());
                    tab.openPlayer(room.getId(), pass);
                }
                break;

            case 4:
                RoomFragment tab1 = (RoomFragment) owner;
                EditText editText1 = (EditText) payload;
                String id = input.getText().toString();
                // The room id must be non-empty and at most 10 characters; otherwise the press
                // does nothing.
                if (!id.isEmpty() && id.length() <= 10) {
                    // pass keeps -1 when the password field is empty or 6 or more characters long,
                    // e.g. "1234" gives 1234 but "123456" gives -1.
                    int pass = -1;
                    int idRoom = Integer.parseInt(id);
                    String passText = editText1.getText().toString();
                    if (!passText.isEmpty() && passText.length() < 6)
                        pass = Integer.parseInt(passText);
                    tab1.openRoom(idRoom, pass);
                }
                break;

            default:
                // Reached for every mode above 4: like mode 3, but opens the room through
                // RoomFragment.openRoom.
                RoomFragment tab2 = (RoomFragment) owner;
                Room room2 = (Room) payload;
                if (input.getText().toString().isEmpty()) {
                    tab2.showMessage("Требуется ввод пароля");
                } else {
                    int pass = Integer.parseInt(input.getText().toString());
                    tab2.openRoom(room2.getId(), pass);
                }
                break;
        }
    }
}
