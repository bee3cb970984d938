/*
 * Routes clicks from many screens through one listener class. The constructor stores a case number
 * and three untyped objects, and onClick casts those objects to the types its case expects and
 * runs that case's action. The cases cover a profile nickname change, sort menus for reviews and
 * comments, sign-in, choosing a translation in two players and the episode list, opening rooms,
 * sending a review, expanding a schedule, and proxy or mirror settings. A caller must pass objects
 * of exactly the types its case casts to, or onClick throws a ClassCastException. Any case number
 * outside 0 to 10 falls to the mirror-settings default branch.
 */
package com.evletia.adrama.ui.activities;

import android.app.Dialog;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.Preference;

import com.google.android.material.switchmaterial.SwitchMaterial;

import config.ConfigBundle;

import profile.LoginCallback;
import profile.ProfileCallback;

import app.ui.settings.ProxySettingsFragment;
import app.ui.settings.RezkaSettingsFragment;

import app.sheets.AddRoomSheetFragment;
import app.sheets.ReviewSheet;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.video.Translation;
import com.evletia.adrama.presentation.profile.ProfilePresenter;
import com.evletia.adrama.ui.activities.auth.SignInActivity;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment;
import com.evletia.adrama.ui.fragments.tabs.RoomFragment;

import java.util.regex.Matcher;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ScheduledObservable;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Each value fixes how target, value and extra are cast.
     */
    public final int caseId;
    /**
     * The screen that owns the action, such as an activity, fragment or sheet. Its type depends on
     * caseId.
     */
    public final Object target;
    /**
     * Usually the dialog to dismiss or the view to anchor a menu on. The second constructor stores
     * its anchor view here.
     */
    public final KeyEvent.Callback extra;
    /**
     * The data for the action, such as a TextView, Translation, String or layout. The second
     * constructor stores its TextView here.
     */
    public final Object value;

    /**
     * Copies the three fields into locals and dispatches on caseId. Every branch ends with its own
     * return, so no case falls through into the next one.
     */
    @Override
    public final void onClick(View view) {
        regex.RegexMatch nullMatch = null;
        KeyEvent.Callback callback = this.extra;
        Object obj = this.value;
        Object obj2 = this.target;
        switch (this.caseId) {
            case 0:
                // Case 0: target is the ProfileActivity, value is the TextView holding the new
                // nickname, and extra is the dialog it was typed in.
                ProfileActivity activity = (ProfileActivity) obj2;
                TextView textview2 = (TextView) obj;
                Dialog dialog = (Dialog) callback;
                ProfilePresenter presenter = activity.presenter;
                String string = textview2.getText().toString();
                presenter.getClass();
                // Length must be 4 to 32 characters inclusive. For example, "abc" (3) gets the
                // message, and the dialog is still dismissed below.
                if (string.length() < 4 || string.length() > 32) {
                    presenter.getViewState().showMessage("Минимальная длина никнейма 4 символа и максимальная 32.");
                } else {
                    // Only letters, digits, whitespace, '_', '—' and '-' are allowed
                    String newString = "[^0-9A-Za-zА-Яа-яЁё\\s_—-]";
                    Matcher matcher = ConfigBundle.newMatcher(newString, "compile(...)", string, "matcher(...)");
                    // find(0) looks for any character outside the allowed class, starting at the
                    // beginning. One hit, such as "nick!", rejects the whole nickname.
                    if ((matcher.find(0) ? new regex.RegexMatch(matcher, string) : nullMatch) != null) {
                        presenter.getViewState().showInvalidLogin();
                    } else {
                        // Counts each allowed separator separately, because the regex alone cannot
                        // limit how many of them appear.
                        char[] charArray = string.toCharArray();
                        int underbar = 0;
                        int space = 0;
                        int long_pause = 0;
                        int pause = 0;
                        for (char c2 : charArray) {
                            if (c2 == '_') {
                                underbar++;
                            } else if (c2 == ' ') {
                                space++;
                            } else if (c2 == '—') {
                                long_pause++;
                            } else if (c2 == '-') {
                                pause++;
                            }
                        }
                        // More than three of any one separator is rejected. For example,
                        // "a_b_c_d_e" has 4 underscores and fails, while "a_b_c-d-e" passes.
                        if (underbar > 3 || space > 3 || long_pause > 3 || pause > 3) {
                            presenter.getViewState().showInvalidLogin();
                        } else {
                            // The rename request subscribes on the io scheduler. It is then
                            // wrapped with the main-thread scheduler so the callbacks can touch
                            // the view.
                            Single observeOn =
                                    presenter.profileRepository.changeNickname(string).subscribeOn(Schedulers.io());
                            Scheduler androidScheduler = AndroidSchedulers.mainThread();
                            ScheduledObservable observeOn2 = new ScheduledObservable(observeOn, androidScheduler, 0);
                            ProfileCallback callback1 =
                                    new ProfileCallback(presenter, 17);
                            Single doOnNext = new ActionObservable(observeOn2, callback1, 0);

                            ProfileCallback callback2 =
                                    new ProfileCallback(presenter, 18);
                            LoginCallback callback3 =
                                    new LoginCallback(presenter, string, 3);
                            ProfileCallback callback4 =
                                    new ProfileCallback(presenter, 19);
                            // callback3 receives a successful result together with the new
                            // nickname, and callback4 receives any error.
                            ConsumerSingleObserver map = new ConsumerSingleObserver(callback3, callback4);
                            // A NullPointerException propagates unchanged. Any other Throwable is
                            // wrapped by SubscribeErrors.toNullPointer with the message
                            // "subscribeActual failed".
                            try {
                                doOnNext.subscribe(new CallbackObserver(map, callback2));
                            } catch (NullPointerException nullPointerException) {
                                throw nullPointerException;
                            } catch (Throwable th2) {
                                throw SubscribeErrors.toNullPointer(th2, "subscribeActual failed", th2);
                            }
                            // Registering the observer with the presenter lets the presenter
                            // dispose of a pending rename.
                            presenter.disposables.add(map);
                        }
                    }
                }
                // Runs on every path, so the dialog closes after a failed validation as well as
                // after a started request.
                dialog.dismiss();
                return;
            case 1:
                // Case 1: extra is the anchor view and value is the label showing the current
                // review sort. The three menu titles match the labels ReviewsCallbacks shows for
                // sort values 1, 2 and 3.
                ReviewsActivity reviewsActivity = (ReviewsActivity) obj2;
                reviewsActivity.getClass();
                PopupMenu popupMenu = new PopupMenu(((View) callback).getContext(), (View) callback);
                popupMenu.getMenu().add("Сначала по полезности");
                popupMenu.getMenu().add("Сначала новые");
                popupMenu.getMenu().add("Сначала старые");
                popupMenu.show();
                int i2 = 0;
                // Mode 0 tells MenuItemClickListener it is handling the reviews sort menu.
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(reviewsActivity, i2, (TextView) obj));
                return;
            case 2:
                // Case 2: passes the activity and both input fields to
                // SignInActivity.submitSignIn.
                SignInActivity.submitSignIn((SignInActivity) obj2, (EditText) obj, (EditText) callback);
                return;
            case 3:
                // Case 3: the comments version of the sort menu, with two options, passed to
                // MenuItemClickListener as mode 1.
                CommentsActivity commentsActivity = (CommentsActivity) obj2;
                commentsActivity.getClass();
                PopupMenu popupMenu2 = new PopupMenu(((View) callback).getContext(), (View) callback);
                popupMenu2.getMenu().add("Сначала новые");
                popupMenu2.getMenu().add("Сначала старые");
                popupMenu2.show();
                popupMenu2.setOnMenuItemClickListener(
                        new MenuItemClickListener(commentsActivity, 1, (TextView) obj));
                return;
            case 4:
                // Case 4: value is the chosen Translation and extra is the selection dialog.
                InternalPlayerActivity internalPlayerActivity =
                        (InternalPlayerActivity) obj2;
                Translation translation = (Translation) obj;
                Dialog dialog2 = (Dialog) callback;
                // Both fields are set before loadTranslation runs, so the reload uses the newly
                // chosen translation.
                internalPlayerActivity.emptyText = "";
                internalPlayerActivity.currentTranslation = translation;
                internalPlayerActivity.loadTranslation();
                dialog2.dismiss();
                return;
            case 5:
                // Case 5 mirrors case 4 for the together player, clearing subtitleLanguage
                // instead.
                TogetherPlayerActivity togetherPlayerActivity =
                        (TogetherPlayerActivity) obj2;
                Translation translation2 = (Translation) obj;
                Dialog dialog3 = (Dialog) callback;
                togetherPlayerActivity.subtitleLanguage = "";
                togetherPlayerActivity.currentTranslation = translation2;
                togetherPlayerActivity.loadTranslation();
                dialog3.dismiss();
                return;
            case 6:
                // Case 6: value is the create container and extra is the premium switch.
                AddRoomSheetFragment sheet = (AddRoomSheetFragment)obj2;
                LinearLayout createContainer = (LinearLayout)obj;
                SwitchCompat premiumSwitch = (SwitchCompat)callback;

                // Does nothing and leaves the sheet open when there is no parent fragment or the
                // create container is not GONE.
                if (sheet.getParentFragment() == null || createContainer.getVisibility() != View.GONE) {
                    return;
                }
                boolean usePremium = premiumSwitch.isChecked();
                ((RoomFragment) sheet.getParentFragment()).loadRoomsPage(sheet.releaseId, usePremium);
                sheet.dismiss();
                return;
            case 7:
                // Case 7: value is the rating bar and extra is the spoiler-tag switch.
                ReviewSheet reviewSheet = (ReviewSheet)obj2;
                RatingBar ratingBar = (RatingBar)obj;
                SwitchMaterial sendReviewWithSpoilerTags = (SwitchMaterial)callback;
                // Only a host of type ReviewsActivity can take the review. Any other host makes
                // the click do nothing.
                if (!(reviewSheet.getActivity() instanceof ReviewsActivity)) {
                    return;
                }

                String reviewText = reviewSheet.editText.getText().toString();
                // Text shorter than 10 characters shows a toast and leaves the sheet open. For
                // example, a 9-character review is refused.
                if (reviewText.length() < 10) {
                    Toast.makeText(reviewSheet.requireContext(), "Ваш отзыв слишком короткий", Toast.LENGTH_LONG).show();

                } else {
                    // Math.round rounds half up, so a 3.5-star rating is sent as 4.
                    int voteRating = Math.round(ratingBar.getRating());
                    boolean sendWithSpoilerTags = sendReviewWithSpoilerTags.isChecked();

                    // A non-empty reviewSheet.text selects editReview. An empty one selects
                    // sendReview.
                    if (!reviewSheet.text.isEmpty()) {
                        ((ReviewsActivity) reviewSheet.getActivity()).editReview(voteRating, reviewSheet.reviewType, reviewText, sendWithSpoilerTags);

                    } else {
                        ((ReviewsActivity) reviewSheet.getActivity()).sendReview(voteRating, reviewSheet.reviewType, reviewText, sendWithSpoilerTags);
                    }

                    // The sheet closes only after a review has been sent or edited.
                    reviewSheet.dismiss();
                }

                return;
            case 8:
                // Starting the transition before changing visibility animates the expand and
                // collapse of the schedule.
                TransitionManager.beginDelayedTransition(((DetailsFragment)obj2).scheduleContainer);
                LinearLayout scheduleExpandContainer = (LinearLayout)callback;
                TextView expandText = (TextView)obj;
                // Toggles the block: GONE becomes VISIBLE with the collapse label, and any other
                // state becomes GONE with the expand label.
                if (scheduleExpandContainer.getVisibility() == View.GONE) {
                    scheduleExpandContainer.setVisibility(View.VISIBLE);
                    expandText.setText("свернуть");
                    return;
                }
                scheduleExpandContainer.setVisibility(View.GONE);
                expandText.setText("развернуть");
                return;
            case 9:
                // Case 9: hands the chosen translation and its dialog to
                // EpisodesFragment.onTranslationSelected.
                EpisodesFragment.onTranslationSelected((EpisodesFragment) obj2, (Translation) obj, (Dialog) callback);
                return;
            case 10:
                ProxySettingsFragment proxySettingsFragment = (ProxySettingsFragment) obj2;
                String text = (String) obj;
                Dialog dialog5 = (Dialog) callback;
                // Case 10: value is the selected proxy text, saved with leading 0 and null
                // arguments, before its dialog closes.
                proxySettingsFragment.saveProxy(0, text, null, null, null);
                dialog5.dismiss();
                return;
            default:
                // Default: value is the mirror option picked in the dialog in extra. It is either
                // "Серверное", "Указать своё", or an address that is stored as is.
                RezkaSettingsFragment rezkaSettingsFragment = (RezkaSettingsFragment) obj2;
                Dialog dialog6 = (Dialog) callback;
                if (((String) obj).equals("Серверное")) {
                    // The server option stores the fixed word "server" rather than the label shown
                    // to the user.
                    AppSettings.putString("rzmr", "server");
                    Preference mirrorPreference = rezkaSettingsFragment.mirrorPref;
                    if (mirrorPreference != null) {
                        mirrorPreference.setSummary("Серверное");
                    }
                } else if (((String) obj).equals("Указать своё")) {
                    // A detached fragment has no context, so the custom-mirror dialog is skipped.
                    if (rezkaSettingsFragment.getContext() != null) {
                        View inflate = rezkaSettingsFragment.getLayoutInflater().inflate(R.layout.dialog_input,
                                null);
                        EditText editText = (EditText) inflate.findViewById(R.id.text);
                        editText.setHint("http://test.com");
                        editText.requestFocus();
                        editText.setInputType(209);
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(rezkaSettingsFragment.requireContext(),
                                R.style.AlertDialogCustom).setTitle("Зеркало сайта").setView(inflate);
                        // The save button is handled by UserDialogClickListener in mode 4, which
                        // receives the edit field.
                        builder.setPositiveButton("Сохранить", new UserDialogClickListener(rezkaSettingsFragment, 4,
                                editText));
                        builder.setNegativeButton("Отмена", null);
                        Dialog create = builder.create();
                        create.getWindow().setSoftInputMode(5);
                        create.show();
                    }
                } else {
                    AppSettings.putString("rzmr", (String) obj);
                    Preference mirrorPreference2 = rezkaSettingsFragment.mirrorPref;
                    if (mirrorPreference2 != null) {
                        mirrorPreference2.setSummary((String) obj);
                    }
                }
                // The choice dialog closes in all three branches. The custom-mirror input dialog
                // is a separate dialog that stays open.
                dialog6.dismiss();
                return;
        }
    }

    /**
     * Argument order is target, value, extra, case.
     */
    public ClickDispatcher(Object obj, Object obj2, KeyEvent.Callback callback, int i2) {
        this.caseId = i2;
        this.target = obj;
        this.value = obj2;
        this.extra = callback;
    }
    /**
     * Argument order differs from the other constructor: the anchor view goes into extra and the
     * TextView into value, as the menu cases 1 and 3 expect.
     */
    public ClickDispatcher(Object obj, View anchorView, TextView textView, int i2) {
        this.caseId = i2;
        this.target = obj;
        this.extra = anchorView;
        this.value = textView;
    }
}
