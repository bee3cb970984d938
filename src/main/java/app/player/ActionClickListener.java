/*
 * Routes each click to one behaviour chosen by the integer action id fixed at construction,
 * casting the stored target to whatever type that branch expects, so a mismatched id and target
 * fail with ClassCastException only when the view is clicked. Some branches change player track
 * selection through TrackSelectionDialog and its adapter, some clear or unmask input fields, and
 * many simply close their host activity. The bottom-sheet branches read the clicked view's id to
 * pick a sub-action, then dismiss the sheet. The custom-list save path builds an RxJava Single
 * that runs the repository call on the io scheduler and attaches presenter callbacks for its
 * results.
 */
package app.player;

import com.google.android.exoplayer2.Player;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import util.map.AppSettings;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.my.target.d_2;
import com.my.target.k9_2;
import com.my.target.w8_2;
import com.my.target.x_2;
import com.evletia.adrama.R;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;
import com.evletia.adrama.ui.activities.ConfirmDialogClickListener;
import com.evletia.adrama.ui.activities.ConnectionEditActivity;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.activities.ReleaseListSearchActivity;
import com.evletia.adrama.ui.activities.ReviewsActivity;
import com.evletia.adrama.ui.activities.SettingsActivity;
import com.evletia.adrama.ui.activities.UserActivity;
import com.evletia.adrama.ui.activities.UserDialogClickListener;
import com.evletia.adrama.ui.activities.auth.RecoveryActivity;
import com.evletia.adrama.ui.activities.auth.SignUpActivity;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.activities.comments.ConfirmDialogListener;
import com.evletia.adrama.ui.activities.comments.EpisodeCommentsActivity;
import com.evletia.adrama.ui.activities.order.OrderAddActivity;
import com.evletia.adrama.ui.activities.order.TranslatorSearchActivity;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.customlist.CreateCustomListFragment;

import app.sheets.CommentActionsSheetFragment;
import app.sheets.CustomListsSheetFragment;
import app.sheets.EditRoomSheetFragment;
import app.sheets.PunishmentSheet;
import app.sheets.ReleaseActionsSheet;
import app.sheets.WatchlistSheet;
import app.media.MultiChoiceDialog;
import app.ui.helpers.ClearableField;
import app.ui.helpers.ClickHelper;
import app.ui.helpers.PasswordField;
import app.ui.download.EpisodesDownloadFragment;
import app.customlist.PresenterCallback;
import base.AuthFragment;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import app.rx.operators.ScheduledObservable;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import handlers.ErrorHandler;
import app.dialogs.AlertDialogBuilder;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import androidx.core.content.ContextCompat;

import java.util.Iterator;
import errors.SubscribeErrors;

/**
 * Immutable pairing of an action id and the object it acts on; one class serves many unrelated
 * views, so the pairing chosen when the listener is created decides what a click does.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; ids 0 to 28 have explicit cases and any other value
     * falls to the download-cancel default.
     */
    public final int actionId;
    /**
     * Receiver of the action; its runtime type must match the cast made by the branch that
     * actionId selects.
     */
    public final Object target;

    /**
     * No validation happens here: any id and target pair is accepted, and a mismatch shows up only
     * on click.
     */
    public ActionClickListener(int action, Object target) {
        this.actionId = action;
        this.target = target;
    }

    /**
     * The view argument is used only by cases 7 to 10, which forward it, and by the sheet
     * branches, which switch on its id.
     */
    @Override
    public final void onClick(View view) {
        // Assigned and read only by the watchlist branch.
        int status;
        // Starts empty so the custom-lists default row and the release-actions default row pass an
        // empty action name.
        String actionName = "";
        Object target = this.target;

        switch (this.actionId) {
            // Resets track type 1 to automatic selection: drops every override of that type,
            // re-enables the type if it had been disabled, labels the summary as auto and closes
            // the popup.
            case 0:
                TrackSelectionDialog dialog = ((TrackSelectionAdapter) target).dialog;

                // With no player, or a player that does not offer command 29, nothing changes and
                // the popup stays open.
                if (dialog.player != null && ((Player) dialog.player).isCommandAvailable(29)) {
                    TrackSelectionParameters current = ((Player) dialog.player).getTrackSelectionParameters();
                    Player player = dialog.player;
                    // getClass() is called only to throw NullPointerException if the parameters
                    // are null.
                    current.getClass();

                    TrackSelectionParameters.Builder builder = current.buildUpon();
                    builder.clearOverridesOfType(1);
                    builder.setTrackTypeDisabled(1, false);

                    TrackSelectionParameters result = builder.build();
                    ((Player) player).setTrackSelectionParameters(result);

                    String auto = dialog.getResources().getString(R.string.exo_track_selection_auto);
                    // Writes the auto label into slot 1 of the summary's subtexts, the same slot
                    // TrackSelectionAdapter.updateTracks fills.
                    dialog.summary.subtexts[1] = auto;
                    dialog.popup.dismiss();
                }

                break;

            // Adapter position 0 opens the popup for firstGroup, position 1 for secondGroup, and
            // any other row, including RecyclerView's NO_POSITION of -1 during a layout change,
            // just dismisses the popup.
            case 1:
                OptionViewHolder holder = (OptionViewHolder) target;

                if (holder.getAdapterPosition() == 0) {
                    TrackSelectionDialog holderDialog = holder.dialog;
                    View anchorView = holderDialog.anchorView;
                    // Fails fast with NullPointerException if the dialog has no anchor view yet.
                    anchorView.getClass();
                    holderDialog.showPopup(holderDialog.firstGroup, anchorView);
                } else if (holder.getAdapterPosition() == 1) {
                    TrackSelectionDialog holderDialog = holder.dialog;
                    View anchorView = holderDialog.anchorView;
                    anchorView.getClass();
                    holderDialog.showPopup(holderDialog.secondGroup, anchorView);
                } else {
                    holder.dialog.popup.dismiss();
                }
                break;

            // Same pattern as case 0 for track type 3, except that it also sets the ignored text
            // selection flags to -3 and leaves the summary text as it was.
            case 2:
                TrackSelectionDialog dialog2 = ((TrackSelectionAdapter) target).dialog;

                if (dialog2.player != null && ((Player) dialog2.player).isCommandAvailable(29)) {
                    TrackSelectionParameters currentParams = ((Player) dialog2.player).getTrackSelectionParameters();
                    Player player = dialog2.player;
                    currentParams.getClass();

                    TrackSelectionParameters.Builder builder = currentParams.buildUpon();
                    builder.clearOverridesOfType(3);
                    builder.setIgnoredTextSelectionFlags(-3);

                    TrackSelectionParameters result = builder.build();
                    ((Player) player).setTrackSelectionParameters(result);
                    dialog2.popup.dismiss();
                }
                break;

            case 3:
                MaterialDatePicker picker = (MaterialDatePicker) target;

                int pickerDefault = MaterialDatePicker.INPUT_MODE_CALENDAR;
                picker.getSelection();
                throw null;

            // Clears the text in place through the Editable, then lets the field reset its own
            // state; a field without an input view is left untouched.
            case 4:
                ClearableField field = (ClearableField) target;

                if (field.input != null) {
                    Editable editable = field.input.getText();
                    if (editable != null) {
                        editable.clear();
                    }

                    field.reset();
                }
                break;

            case 5:
                ((ClickHelper) target).invoke();
                break;

            // Toggles masking: an active password transformation is removed, and any other
            // transformation, including none, is replaced by the password transformation.
            case 6:
                PasswordField passwordField = (PasswordField) target;
                if (passwordField.textView != null) {
                    // Read before switching because changing the transformation method can move
                    // the cursor; getSelectionEnd returns -1 when there is no selection, which the
                    // check below skips.
                    int cursorPos = passwordField.textView.getSelectionEnd();

                    if (passwordField.textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordField.textView.setTransformationMethod(null);
                    } else {
                        passwordField.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    if (cursorPos >= 0) {
                        passwordField.textView.setSelection(cursorPos);
                    }

                    passwordField.refresh();
                }
                break;

            // Cases 7 to 10 forward the clicked view unchanged to the target's a method.
            case 7:
                ((d_2) target).a(view);
                break;

            case 8:
                ((k9_2) target).a(view);
                break;

            case 9:
                ((w8_2) target).a(view);
                break;

            case 10:
                ((x_2) target).a(view);
                break;

            // Cases 11 to 20 leave the current screen: 11 goes through normal back handling, 14
            // through SettingsActivity.navigateBack, and the rest call finish directly.
            case 11:
                ConnectionEditActivity connectionActivity = (ConnectionEditActivity) target;
                connectionActivity.onBackPressed();
                break;

            case 12:
                ReleaseListSearchActivity searchActivity = (ReleaseListSearchActivity) target;
                searchActivity.finish();
                break;

            case 13:
                ReviewsActivity reviewsActivity = (ReviewsActivity) target;
                reviewsActivity.finish();
                break;

            case 14:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                settingsActivity.navigateBack();
                break;

            case 15:
                UserActivity userActivity = (UserActivity) target;
                userActivity.finish();
                break;

            case 16:
                RecoveryActivity recoveryActivity = (RecoveryActivity) target;
                recoveryActivity.finish();
                break;

            case 17:
                SignUpActivity signUpActivity = (SignUpActivity) target;
                signUpActivity.finish();
                break;

            case 18:
                EpisodeCommentsActivity episodeCommentsActivity = (EpisodeCommentsActivity) target;
                int episodeCommentsDefault = EpisodeCommentsActivity.DEFAULT_INT;
                episodeCommentsActivity.finish();
                break;

            case 19:
                OrderAddActivity orderAddActivity = (OrderAddActivity) target;
                int orderAddDefault = OrderAddActivity.NO_ACTION;
                orderAddActivity.finish();
                break;

            case 20:
                TranslatorSearchActivity searchActivity2 = (TranslatorSearchActivity) target;
                int translatorSearchDefault = TranslatorSearchActivity.NO_ACTION;
                searchActivity2.finish();
                break;

            // Comment actions sheet: outside a CommentsActivity host it only dismisses; inside one
            // it runs the action for the tapped row and then dismisses the sheet whichever row was
            // hit.
            case 21:
                CommentActionsSheetFragment commentSheet = (CommentActionsSheetFragment) target;

                if (!(commentSheet.getActivity() instanceof CommentsActivity)) {
                    commentSheet.dismiss();
                } else {
                    switch (view.getId()) {
                        case R.id.container_ban:
                            // Opens the punishment sheet for the selected comment's author,
                            // passing both ids as arguments under user_id and comment_id; without
                            // a selected comment nothing opens.
                            CommentsActivity commentsActivity4 = (CommentsActivity) commentSheet.getActivity();

                            if (commentsActivity4.selectedComment != null) {
                                int userId = commentsActivity4.selectedComment.getUserId();
                                int commentId = commentsActivity4.selectedComment.getId();

                                Bundle bundle = new Bundle();
                                bundle.putInt("user_id", userId);
                                bundle.putInt("comment_id", commentId);

                                PunishmentSheet punishmentSheet = new PunishmentSheet();
                                punishmentSheet.setArguments(bundle);

                                punishmentSheet.show(commentsActivity4.getSupportFragmentManager(), "punishment");
                            }
                            break;

                        case R.id.container_copy:
                            CommentsActivity commentsActivity2 = (CommentsActivity) commentSheet.getActivity();

                            if (commentsActivity2.selectedComment != null) {
                                String message2;

                                // A deleted flag of 0 copies the comment text to the clipboard and
                                // reports it copied; any other value only shows a message that the
                                // comment was deleted.
                                if (commentsActivity2.selectedComment.getDeleted() == 0) {
                                    ClipboardManager clipboard = (ClipboardManager) commentsActivity2.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("label", commentsActivity2.selectedComment.getText());

                                    clipboard.setPrimaryClip(clip);
                                    message2 = "Скопировано";
                                } else {
                                    message2 = "Комментарий удалён";
                                }

                                commentsActivity2.showMessage(message2);
                            }
                            break;

                        case R.id.container_delete:
                            // Both delete rows open the same confirmation dialog; only the code
                            // given to ConfirmDialogListener differs, 1 here and 0 for
                            // container_deleter, and the negative button just closes the dialog.
                            CommentsActivity commentsActivity = (CommentsActivity) commentSheet.getActivity();

                            AlertDialogBuilder deleteDialog = new AlertDialogBuilder(commentsActivity, R.style.AlertDialogCustom)
                                    .setTitle("Подтвердите удаление");

                            deleteDialog.setPositiveButton("Удалить", new ConfirmDialogListener(commentsActivity, 1));
                            deleteDialog.setNegativeButton("Отмена", null);
                            deleteDialog.show();
                            break;

                        case R.id.container_deleter:
                            CommentsActivity commentsActivity5 = (CommentsActivity) commentSheet.getActivity();

                            AlertDialogBuilder deleteForMeDialog = new AlertDialogBuilder(commentsActivity5, R.style.AlertDialogCustom)
                                    .setTitle("Подтвердите удаление");

                            deleteForMeDialog.setPositiveButton("Удалить", new ConfirmDialogListener(commentsActivity5, 0));
                            deleteForMeDialog.setNegativeButton("Отмена", null);
                            deleteForMeDialog.show();
                            break;

                        case R.id.container_edit:
                            CommentsActivity commentsActivity3 = (CommentsActivity) commentSheet.getActivity();

                            if (commentsActivity3.selectedComment != null) {
                                // Prefills the edit dialog with the current text, places the
                                // cursor after its last character, and turns the spoiler switch on
                                // when getSpoiler() is 1.
                                View dialogView = commentsActivity3.getLayoutInflater().inflate(R.layout.dialog_edit_comment, null);

                                EditText textInput = dialogView.findViewById(R.id.text);
                                textInput.requestFocus();
                                textInput.setText(commentsActivity3.selectedComment.getText());
                                textInput.setSelection(commentsActivity3.selectedComment.getText().length());

                                SwitchCompat spoilerSwitch = dialogView.findViewById(R.id.spoiler);
                                spoilerSwitch.setChecked(commentsActivity3.selectedComment.getSpoiler() == 1);

                                AlertDialogBuilder editDialog = new AlertDialogBuilder(commentsActivity3, R.style.AlertDialogCustom)
                                        .setTitle("Редактирование").setView(dialogView);

                                // The EditText and switch views themselves, not their current
                                // values, are handed to ConfirmDialogClickListener with code 1.
                                editDialog.setPositiveButton("Сохранить", new ConfirmDialogClickListener(commentsActivity3, textInput, spoilerSwitch, 1));
                                editDialog.setNegativeButton("Отмена", null);
                                Dialog dialog3 = editDialog.create();

                                // The dialog is shown only when it has a window, with soft input
                                // mode 5 applied before showing.
                                if (dialog3.getWindow() != null) {
                                    dialog3.getWindow().setSoftInputMode(5);
                                    dialog3.show();
                                }
                            }
                            break;

                        case R.id.container_reply:
                            CommentsActivity commentsActivity6 = (CommentsActivity) commentSheet.getActivity();

                            // Replying needs a selected, non-deleted comment and a loaded
                            // cachedReplies map; otherwise the tap only dismisses the sheet.
                            if (commentsActivity6.selectedComment != null && (commentsActivity6.cachedReplies != null) && commentsActivity6.selectedComment.getDeleted() == 0) {
                                // An empty auth token counts as signed out and shows a dialog
                                // saying commenting is only for authorized users.
                                if (!AppSettings.getAuthToken().isEmpty()) {
                                    // pendingReplyId comes from cachedReplies keyed by the comment
                                    // id and is null when the map has no entry, while focusState
                                    // holds the comment id itself.
                                    commentsActivity6.pendingReplyId = (Integer) commentsActivity6.cachedReplies.get(commentsActivity6.selectedComment.getId());
                                    commentsActivity6.focusState = commentsActivity6.selectedComment.getId();
                                    commentsActivity6.replyForView.setVisibility(View.VISIBLE);

                                    // The username is wrapped in bold tags and rendered through
                                    // AppSettings.fromHtml, so the reply banner shows the mention
                                    // with the name in bold.
                                    String replyText = "@<b>" + commentsActivity6.selectedComment.getUserName() + "</b>";
                                    commentsActivity6.replyForView.setText(AppSettings.fromHtml(replyText));
                                    commentsActivity6.commentEditText.requestFocus();

                                    InputMethodManager imm2 = (InputMethodManager) commentsActivity6.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm2.showSoftInput(commentsActivity6.commentEditText, InputMethodManager.SHOW_IMPLICIT);
                                } else {
                                    commentsActivity6.showDialog(null, "Комментирование доступно только авторизированным пользователям.");
                                }
                            }
                            break;

                        case R.id.container_report:
                            CommentsActivity commentsActivity7 = (CommentsActivity) commentSheet.getActivity();

                            if (commentsActivity7.selectedComment != null) {
                                View reportView = commentsActivity7.getLayoutInflater().inflate(R.layout.dialog_report, null);
                                EditText reportText = reportView.findViewById(R.id.text);
                                reportText.requestFocus();

                                AlertDialogBuilder reportDialog = new AlertDialogBuilder(commentsActivity7, R.style.AlertDialogCustom)
                                        .setTitle("Жалоба").setView(reportView);

                                // The report text view goes to UserDialogClickListener with code
                                // 1; the dialog then uses the same window check and soft input
                                // mode as the edit dialog.
                                reportDialog.setPositiveButton("Отправить", new UserDialogClickListener(commentsActivity7, 1, reportText));
                                reportDialog.setNegativeButton("Отмена", null);
                                Dialog dialog3 = reportDialog.create();

                                if (dialog3.getWindow() != null) {
                                    dialog3.getWindow().setSoftInputMode(5);
                                    dialog3.show();
                                }
                            }
                            break;

                        case R.id.container_show:
                            CommentsActivity commentsActivity8 = (CommentsActivity) commentSheet.getActivity();
                            // Unlike the other rows, this one needs no selected comment.
                            commentsActivity8.loadComments();
                            break;

                        default:
                            break;
                    }

                    // Reached after every row id, including unknown ones, so the sheet closes
                    // after each action.
                    commentSheet.dismiss();
                }
                break;

            // Custom lists sheet: a sheet with no activity only dismisses; otherwise every row
            // except an empty save dismisses after its action.
            case 22:
                CustomListsSheetFragment customListsSheet = (CustomListsSheetFragment) target;

                if (customListsSheet.getActivity() == null) {
                    customListsSheet.dismiss();
                } else {
                    switch (view.getId()) {
                        case R.id.create:
                            actionName = "create_list";
                            customListsSheet.handleAction(-1, actionName);
                            break;

                        case R.id.private_list:
                            // Flips the private-only filter, tints the icon with the accent colour
                            // when on or the theme's icon colour when off, then reports 1 or 0 to
                            // handleAction.
                            customListsSheet.onlyPrivate = !customListsSheet.onlyPrivate;

                            if (customListsSheet.onlyPrivate) {
                                customListsSheet.privateIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(customListsSheet.requireContext(), R.color.accent)));
                            } else {
                                // requireActivity is cast to MainActivity to read night mode, so
                                // this branch requires the sheet to be hosted by MainActivity.
                                MainActivity mainActivity = (MainActivity) customListsSheet.requireActivity();
                                int iconRes = mainActivity.isNightMode() ? R.color.night_icon : R.color.icon;

                                customListsSheet.privateIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(customListsSheet.requireContext(), iconRes)));
                            }

                            actionName = "private_list";
                            customListsSheet.handleAction(customListsSheet.onlyPrivate ? 1 : 0, actionName);
                            break;

                        case R.id.save:
                            // Saving with no lists at all returns before dismiss, leaving the
                            // sheet open.
                            boolean customListsEmpty = customListsSheet.items.isEmpty() && customListsSheet.selectedItems.isEmpty();

                            if (customListsEmpty) {
                                return;
                            }

                            if (customListsSheet.listener != null) {
                                // The listener must be an AuthFragment; its presenter supplies the
                                // repository, release id and disposables used below.
                                BaseReleaseActionPresenter presenter = ((AuthFragment) customListsSheet.listener).getPresenter();

                                // Both id lists are sent comma-separated
                                StringBuilder allListsBuilder = new StringBuilder();
                                // Joins elements without a trailing separator, e.g. items 4, 9 and
                                // 15 give 4,9,15 and an empty set gives an empty string; each
                                // element must be a CharSequence because of the cast.
                                Iterator iterator = customListsSheet.items.iterator();
                                if (iterator.hasNext()) {
                                    while (true) {
                                        allListsBuilder.append((CharSequence) iterator.next());
                                        if (!iterator.hasNext()) {
                                            break;
                                        }
                                        allListsBuilder.append(",");
                                    }
                                }
                                String allListsIds = allListsBuilder.toString();

                                StringBuilder selectedListsBuilder = new StringBuilder();
                                Iterator selectedIterator = customListsSheet.selectedItems.iterator();
                                if (selectedIterator.hasNext()) {
                                    while (true) {
                                        selectedListsBuilder.append((CharSequence) selectedIterator.next());
                                        if (!selectedIterator.hasNext()) {
                                            break;
                                        }
                                        selectedListsBuilder.append(",");
                                    }
                                }
                                String selectedListsIds = selectedListsBuilder.toString();

                                // The save call is subscribed on the io scheduler and then paired
                                // with the Android main-thread scheduler inside
                                // ScheduledObservable.
                                Single source = presenter.customListRepository.saveCustomLists(presenter.releaseId, allListsIds, selectedListsIds)
                                        .subscribeOn(Schedulers.io());
                                Scheduler mainThread = AndroidSchedulers.mainThread();
                                ScheduledObservable observedOnMain = new ScheduledObservable(source, mainThread, 0);
                                // Three PresenterCallback instances are attached at different
                                // stages: code 8 to ActionObservable, 9 to CallbackObserver and 10
                                // as the success consumer, with ErrorHandler(28) as the error
                                // consumer.
                                PresenterCallback nextCallback = new PresenterCallback(presenter, 8);
                                Single observable = new ActionObservable(observedOnMain, nextCallback, 0);
                                PresenterCallback observerCallback = new PresenterCallback(presenter, 9);
                                PresenterCallback resultCallback = new PresenterCallback(presenter, 10);
                                ErrorHandler errorCallback = new ErrorHandler(28);
                                ConsumerSingleObserver consumers = new ConsumerSingleObserver(resultCallback, errorCallback);

                                // A NullPointerException from subscribe is rethrown as is; any
                                // other throwable is converted by SubscribeErrors.toNullPointer,
                                // so this step only ever throws NullPointerException.
                                try {
                                    observable.subscribe(new CallbackObserver(consumers, observerCallback));
                                } catch (NullPointerException ex) {
                                    throw ex;
                                } catch (Throwable ex) {
                                    throw SubscribeErrors.toNullPointer(ex, "subscribeActual failed", ex);
                                }

                                // The consumer is added to the presenter's disposables after
                                // subscribing, so its subscription is tracked in that container.
                                presenter.disposables.add(consumers);
                            } else {
                                // Without a listener nothing is saved and only an error is logged;
                                // the sheet is still dismissed.
                                Log.e("BottomSheetCustomLists", "Custom Lists Listener is null");
                            }
                            break;

                        case R.id.sort:
                            actionName = "sort_list";
                            customListsSheet.handleAction(-1, actionName);
                            break;

                        default:
                            // Unknown rows call handleAction with the empty name set at the top of
                            // onClick.
                            customListsSheet.handleAction(-1, actionName);
                            break;
                    }

                    customListsSheet.dismiss();
                }
                break;

            // Starts ReleaseListSearchActivity through the host's activityResultLauncher with
            // activity set to watch_together, so the result returns to the host; a sheet with no
            // activity does nothing, and a host that is not TogetherPlayerActivity throws
            // ClassCastException.
            case 23:
                EditRoomSheetFragment editRoomSheet = (EditRoomSheetFragment) target;

                if (editRoomSheet.getActivity() != null) {
                    TogetherPlayerActivity player_activity = (TogetherPlayerActivity) editRoomSheet.getActivity();
                    player_activity.getClass();

                    Intent intent = new Intent(player_activity, ReleaseListSearchActivity.class);
                    intent.putExtra("activity", "watch_together");

                    player_activity.activityResultLauncher.launch(intent);
                    editRoomSheet.dismiss();
                }
                break;

            case 24:
                MultiChoiceDialog multiChoiceDialog = (MultiChoiceDialog) target;
                multiChoiceDialog.dialogBuilder.show();
                break;

            case 25:
                PunishmentSheet punishmentSheet = (PunishmentSheet) target;
                punishmentSheet.dismiss();
                break;

            // Maps the tapped row to bookmark, favorite or list, or an empty name for any other
            // row, and passes it with -1; the sheet is dismissed even when it has no activity.
            case 26:
                ReleaseActionsSheet releaseActionsSheet = (ReleaseActionsSheet) target;

                if (releaseActionsSheet.getActivity() != null) {
                    switch (view.getId()) {
                        case R.id.container_bookmark:
                            actionName = "bookmark";
                            break;

                        case R.id.container_favorite:
                            actionName = "favorite";
                            break;

                        case R.id.container_list:
                            actionName = "list";
                            break;

                        default:
                            actionName = "";
                            break;
                    }

                    releaseActionsSheet.handleAction(-1, actionName);
                }

                releaseActionsSheet.dismiss();
                break;

            // Watchlist statuses by row: watching 1, plan to watch 2, completed 3, postponed 4,
            // dropped 5, delete 0, any other row -1; e.g. tapping dropped calls handleAction(5,
            // "watchlist").
            case 27:
                WatchlistSheet watchlistSheet = (WatchlistSheet) target;

                if (watchlistSheet.getActivity() != null) {
                    switch (view.getId()) {
                        case R.id.container_completed:
                            status = 3;
                            break;

                        case R.id.container_delete:
                            status = 0;
                            break;

                        case R.id.container_dropped:
                            status = 5;
                            break;

                        case R.id.container_plan_to_watch:
                            status = 2;
                            break;

                        case R.id.container_postponed:
                            status = 4;
                            break;

                        case R.id.container_watching:
                            status = 1;
                            break;

                        default:
                            status = -1;
                            break;
                    }

                    watchlistSheet.handleAction(status, "watchlist");
                }

                watchlistSheet.dismiss();
                break;

            case 28:
                CreateCustomListFragment.navigateBack((CreateCustomListFragment) target);
                break;

            // Every action id outside 0 to 28 lands here and must carry an
            // EpisodesDownloadFragment target; the click cancels its download controller.
            default:
                EpisodesDownloadFragment fragment = (EpisodesDownloadFragment) target;
                fragment.downloadController.cancel();
                break;
        }
    }
}
