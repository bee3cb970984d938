/*
 * Shows a list of comments, the replies under one comment, or the comments on a review, picked by
 * the "view" intent extra, and starts the requests that post, edit, re-sort and report comments.
 * onCreate reads the extras to set the toolbar title and menu and to decide whether the input bar
 * exists, then registers one item binder per row class on a MessageAdapter. The CommentsPresenter
 * drives the screen through the CommentsView methods here, such as showComments, the paging
 * setters, dialogs and scrolling. The refresh callback and the static helpers reach back into the
 * presenter's fields and loads. Requests are repository Singles run on the io scheduler and passed
 * through ScheduledObservable with the main-thread scheduler, and each observer is added to the
 * presenter's disposables; on back, the comment total goes to the caller as the activity result.
 */
package com.evletia.adrama.ui.activities.comments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.comments.Comment;
import com.evletia.adrama.model.comments.CommentChild;
import com.evletia.adrama.model.comments.CommentShowMore;
import com.evletia.adrama.model.comments.CommentShowReplies;
import com.evletia.adrama.model.comments.CommentTotalSort;
import com.evletia.adrama.presentation.comments.CommentsPresenter;


import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

import gestures.GestureState;

import listeners.LayoutChangeListener;

import consumers.CommentEditConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.AdapterItemHolder;
import net.rx.call.ItemHolder;
import adapter.MessageAdapter;
import adapter.ViewHolder;


import io.reactivex.rxjava3.core.Single;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import app.comments.view.CommentsView;
import app.comments.view.CommentsErrorHandler;

import app.media.CommentItemBinder;

import app.sheets.CommentActionsSheetFragment;

import app.ui.dispatch.ActionClickListener;

import listeners.FocusListener;
import app.ui.helpers.ListTouchListener;

import app.frame.TaggedCallback;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ScheduledObservable;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

public class CommentsActivity extends MvpAppCompatActivity implements CommentsView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Rows currently shown, mixing Comment, CommentChild and the control row types; showComments
     * replaces the whole list and sendComplaint searches it for the row to redraw.
     */
    public List comments = new ArrayList<>();
    public MessageAdapter adapter;
    @InjectPresenter CommentsPresenter presenter;
    public RecyclerView recyclerView;
    public String viewType;
    public final HashMap cachedReplies = new HashMap<>();
    public EditText commentEditText;
    public SwitchCompat spoilerSwitch;
    public TextView replyForView;
    public Dialog loadingDialog;
    public CommentsPagingListener scrollListener;
    public SwipeRefreshLayout refreshLayout;
    public int focusState = 0;
    public int pendingReplyId;
    public ImageButton sendButton;
    /**
     * Fallback when a returned intent has no "count" extra, so such a result adds 0 to loadedCount
     * in onActivityResult.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Resolved once in onCreate; bindComment colors comment text with the primary and secondary
     * ones, which follow the night-mode setting.
     */
    public int textPrimaryColor, textSecondaryColor, userNameGoldColor, userNameGreenColor, userNameRedColor;
    /**
     * The comment whose actions sheet showComment last opened; sendComplaint marks this same
     * object hidden and redraws its row.
     */
    public Comment selectedComment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        Toolbar toolbar;

        // getExtras() is read with no null check here and throughout, so the intent must carry
        // extras with a "view" string such as "comments", "replies" or "review"; without it the
        // equals calls below throw.
        viewType = getIntent().getExtras().getString("view");

        // Only the night bits of uiMode are compared, so the text colors follow night mode
        // whatever the other uiMode bits hold.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            textPrimaryColor = ContextCompat.getColor(this, R.color.night_textPrimary);
            textSecondaryColor = ContextCompat.getColor(this, R.color.night_textSecondary);
        } else {
            textPrimaryColor = ContextCompat.getColor(this, R.color.textPrimary);
            textSecondaryColor = ContextCompat.getColor(this, R.color.textSecondary);
        }

        userNameGoldColor = ContextCompat.getColor(this, R.color.userNameGold);
        userNameGreenColor = ContextCompat.getColor(this, R.color.userNameGreen);
        userNameRedColor = ContextCompat.getColor(this, R.color.userNameRed);

        toolbar = findViewById(R.id.toolbar);
        // Outside review view: a reply thread (comment_parent_id > 0) shows the release title,
        // release comments (release_id > 0) show the fixed comments string, and otherwise episode
        // comments show the release title with the episode as subtitle, or just the episode title
        // when no release title was passed.
        if (!viewType.equals("review")) {
            if (getIntent().getExtras().getInt("comment_parent_id") > 0) {
                toolbar.setTitle(getIntent().getExtras().getString("release_title"));
            } else {
                if (getIntent().getExtras().getInt("release_id") > 0) {
                    toolbar.setTitle(R.string.activity_comments);
                } else {
                    if (!getIntent().getExtras().getString("release_title", "").isEmpty()) {
                        toolbar.setTitle(getIntent().getExtras().getString("release_title"));
                        toolbar.setSubtitle(getIntent().getExtras().getString("episode_title"));
                    } else {
                        toolbar.setTitle(getIntent().getExtras().getString("episode_title"));
                    }
                }
            }
        } else {
            toolbar.setTitle("Комментарии к отзыву");
            if (!getIntent().getExtras().getString("release_title", "").isEmpty()) {
                toolbar.setSubtitle(getIntent().getExtras().getString("release_title"));
            }
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new CommentsClickListener(this, 0));

        // The episodes menu appears only on release comments in category "ds"; review view gets
        // its own menu, and every other view has no toolbar menu.
        if (getIntent().getExtras().getString("category", "").equals("ds") && viewType.equals("comments") && getIntent().getExtras().getInt("release_id") > 0) {
            toolbar.inflateMenu(R.menu.episodes_comment);
            toolbar.setOnMenuItemClickListener(new CommentsActionHandler(this, 1));

        } else {
            if (viewType.equals("review")) {
                toolbar.inflateMenu(R.menu.comments_review_menu);
                toolbar.setOnMenuItemClickListener(new CommentsActionHandler(this, 2));
            }
        }

        // Only an explicit 0 hides the input bar, since a missing extra reads as -1 and keeps it.
        // When hidden, spoilerSwitch, replyForView, commentEditText and sendButton stay null, and
        // hideAddComment, toggleAddCommentButton and clearFocus dereference them.
        if (getIntent().getExtras().getInt("allow_comments", -1) == 0) {
            findViewById(R.id.add_comment).setVisibility(View.GONE);
        } else {
            spoilerSwitch = findViewById(R.id.spoiler);
            replyForView = findViewById(R.id.reply_for);

            commentEditText = findViewById(R.id.comment);
            commentEditText.setOnFocusChangeListener(new FocusListener(2, this));

            sendButton = findViewById(R.id.send);
            sendButton.setOnClickListener(new CommentsClickListener(this, 1));
        }

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);

        // Each binder is registered with a row class: Comment and CommentChild rows share
        // itemHandler but differ in layout and second handler, while the three control row types
        // use AdapterItemHolder with one handler each.
        CommentsActionHandler itemHandler = new CommentsActionHandler(this, 3);
        adapter = new MessageAdapter();
        adapter.addBinder(new CommentItemBinder(R.layout.item_comment, Comment.class, itemHandler,
                new CommentsActionHandler(this, 4)));
        adapter.addBinder(new CommentItemBinder(R.layout.item_comment_reply, CommentChild.class, itemHandler,
                new CommentsActionHandler(this, 5)));
        adapter.addBinder(new AdapterItemHolder(R.layout.item_comment_show_more, CommentShowMore.class,
                new CommentsActionHandler(this, 6)));
        adapter.addBinder(new AdapterItemHolder(R.layout.item_comment_show_replies, CommentShowReplies.class,
                new CommentsActionHandler(this, 7)));
        adapter.addBinder(new AdapterItemHolder(R.layout.item_comment_total_sort, CommentTotalSort.class,
                new CommentsActionHandler(this, 0)));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(3, this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new ListTouchListener(4, this));

        // Kept in a field because setEndlessListenerPage and setEndlessListenerTotalPages write
        // its currentPage and maxPage.
        scrollListener = new CommentsPagingListener(this);

        recyclerView.addOnScrollListener(scrollListener);

        // The notice appears only on release comments while the "discuss_episodes" flag is off;
        // setting the flag right after means it shows once, not on every visit.
        if (viewType.equals("comments") && getIntent().getExtras().getInt("release_id", -1) > 0 && !AppSettings.isFeatureEnabled("discuss_episodes")) {
            showDialog("ВНИМАНИЕ!", "Обсуждение вышедших серий перенесено в отдельный раздел в правом верхнем углу.\n\n" +
                    "Здесь разрешено только обсуждение самой дорамы, а не моменты из серий.\n" +
                    "Исключением является упоминание каких-то моментов из серий в вашем отзыве.");
            AppSettings.setFeatureEnabled("discuss_episodes", true);
        }
    }

    @Override
    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void hideLoading() {
        // With no prior showLoading the field is null and the call does nothing.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public final void showLoading() {
        // A new dialog is built on each call and replaces the field, so hideLoading dismisses only
        // the latest one.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public final void showReview(String reviewText) {
        showDialog("Отзыв", reviewText);
    }

    @Override
    public final void showDialog(String title, String message) {
        // Message and cancelable flag go straight into the builder's params; the only button is a
        // close button with a null listener.
        AlertDialogBuilder builder = new AlertDialogBuilder(this, R.style.AlertDialogCustom).setTitle(title);
        AlertParams params = builder.params;
        params.message = message;
        params.cancelable = true;
        builder.setNegativeButton("Закрыть", null);
        builder.show();
    }

    @Override
    public final void showNetworkErrorMessage(String text) {
        // A null text falls back to the generic network_error string.
        showMessage(text == null ? getString(R.string.network_error) : text);
    }

    @Override
    public final void showComment(Comment comment, boolean allowReply, boolean canEdit, boolean canDelete, boolean updateTimer, boolean isAdmin, boolean canSeeIp) {
        // Stored before the sheet opens, so sendComplaint can later hide and redraw this same
        // object.
        selectedComment = comment;
        Bundle args = new Bundle();
        args.putBoolean("edit", canEdit);
        args.putBoolean("delete", canDelete);
        // Key names differ from parameter names: "deleter" carries updateTimer, "show_deleted"
        // carries isAdmin and "ban" carries canSeeIp.
        args.putBoolean("deleter", updateTimer);
        args.putBoolean("show_deleted", isAdmin);
        args.putBoolean("ban", canSeeIp);
        CommentActionsSheetFragment sheet = new CommentActionsSheetFragment();
        sheet.setArguments(args);
        sheet.show(getSupportFragmentManager(), "comments");
    }

    @Override
    public final void showAllReplies(int commentId) {
        // Opens a second CommentsActivity in "replies" view for commentId with request code 11; no
        // allow_comments extra is passed, so that screen keeps its input bar, and its count comes
        // back through onActivityResult.
        Intent intent = new Intent(this, CommentsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("release_title", getIntent().getExtras().getString("release_title"));
        intent.putExtra("release_id", getIntent().getExtras().getInt("release_id"));
        intent.putExtra("episode_id", getIntent().getExtras().getInt("episode_id"));
        intent.putExtra("comment_parent_id", commentId);
        intent.putExtra("view", "replies");
        startActivityFromChild(this, intent, 11);
    }

    @Override
    public final void showComments(List newComments) {
        // Both the field and the adapter receive newComments; notifyDataSetChanged then redraws
        // every row.
        comments = newComments;

        adapter.setItems(newComments);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void toggleAddCommentButton(boolean enable) {
        sendButton.setEnabled(enable);
    }

    @Override
    public final void hideAddComment() {
        // Hides the keyboard and drops focus before resetting the input, leaving the bar idle:
        // empty text, spoiler off, reply label hidden.
        clearFocus(commentEditText);

        commentEditText.setText("");
        spoilerSwitch.setChecked(false);
        replyForView.setVisibility(View.GONE);
    }

    @Override
    public final void commentUpdated(int position) {
        // Redraws one row only; position is an index into the adapter's current list.
        adapter.notifyItemChanged(position);
    }

    @Override
    public final void onRefresh() {
        // Paging restarts at page 0 and waits for the reload, whose reply sets the last page
        // again.
        CommentsPresenter presenter = this.presenter;
        presenter.getViewState().setEndlessListenerPage(0);
        presenter.loading = true;
        // Any sourceType other than "comments" and "review" reloads through loadEpisodeComments
        // with the presenter's episodeId; those two reload through loadComments, both from page 0.
        if (!presenter.sourceType.equals("comments") && !presenter.sourceType.equals("review")) {
            presenter.loadEpisodeComments(presenter.episodeId, 0);
        } else {
            presenter.loadComments(0);
        }
    }

    @Override
    public final void setRefreshing(boolean state) {
        refreshLayout.setRefreshing(state);
    }

    @Override
    public final void scrollTo(int position) {
        // post defers the scroll to a later main-loop pass, after the current call and any adapter
        // update made in it have returned.
        recyclerView.post(new GestureState(position, 7, this));
    }

    /**
     * Writes straight into the paging listener; onRefresh resets it to 0 through the presenter's
     * view state.
     */
    @Override
    public final void setEndlessListenerPage(int page) {
        scrollListener.currentPage = page;
    }

    @Override
    public final void setEndlessListenerTotalPages(int totalPages) {
        scrollListener.maxPage = totalPages;
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        // Every screen returns totalCount, its comments with the ones posted here: the release details and
        // the episodes list show it, and a comments screen adds a reply screen's to its own loadedCount.
        intent.putExtra("count", presenter.totalCount);

        // episode_id is returned only when the launching intent held a positive one; without the
        // extra the -1 default leaves it out.
        int episodeId = getIntent().getExtras().getInt("episode_id", -1);

        if (episodeId > 0)
            intent.putExtra("episode_id", episodeId);

        // The result must be set before super.onBackPressed finishes the activity.
        setResult(Activity.RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Passing 0 and 0 drops the transition animation, matching the FLAG_ACTIVITY_NO_ANIMATION
        // used when a reply screen is opened.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned intent counts, whatever the request or result code: a reply screen
        // returning count 3 raises loadedCount from 20 to 23, and one without the extra adds 0.
        // All rows are then redrawn.
        if (data != null) {
            int count = data.getIntExtra("count", DEFAULT_VALUE);

            presenter.loadedCount += count;

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills a row for a top-level comment or a reply; text, color and visibility are set on every
     * branch because rows are reused for other comments.
     */
    public final void bindComment(Comment comment, ViewHolder holder, boolean isChild) {
        ItemHolder viewHolder = (ItemHolder) holder;
        // Hidden wins over deleted: a hidden comment with deleted 1 still shows the hidden
        // placeholder, and only a comment that is neither shows its own text in the primary color;
        // placeholders use the secondary color.
        if (comment.isHidden()) {
            viewHolder.setText(R.id.text, AppSettings.fromHtml("<i>Комментарий скрыт</i>"));
            viewHolder.setTextColor(R.id.text, textSecondaryColor);
        } else {
            if (comment.getDeleted() == 1) {
                viewHolder.setText(R.id.text, AppSettings.fromHtml("<i>Комментарий удалён</i>"));
                viewHolder.setTextColor(R.id.text, textSecondaryColor);
            } else {
                viewHolder.setText(R.id.text, comment.getText());
                viewHolder.setTextColor(R.id.text, textPrimaryColor);
            }
        }

        // Only reply rows set reply_for_username.
        if (isChild)
            viewHolder.setText(R.id.reply_for_username, comment.getReplyFor());

        // Each CommentItemHandler gets the comment and its own index, 0 to 3, one each for
        // username, container, reply button and poster.
        viewHolder.withView(R.id.username, new CommentItemHandler(this, comment, 0));

        viewHolder.withView(R.id.user_tag, new TaggedCallback(13, comment));

        // With spoiler 1 the text is hidden behind the spoiler label, whose click listener gets
        // the holder and the label; otherwise the text shows and the label hides, undoing a
        // spoiler state left by an earlier binding of the reused row.
        TextView spoilerView = (TextView) viewHolder.findView(R.id.spoiler);
        if (comment.getSpoiler() == 1) {
            viewHolder.setVisibility(R.id.text, View.GONE);

            spoilerView.setVisibility(View.VISIBLE);
            spoilerView.setOnClickListener(new ActionClickListener(viewHolder, 5, spoilerView));
        } else {
            viewHolder.setVisibility(R.id.text, View.VISIBLE);

            spoilerView.setVisibility(View.GONE);
        }
        viewHolder.setText(R.id.date, AppSettings.formatDate(comment.getDate(), false));
        viewHolder.setClickListener(R.id.container, new CommentItemHandler(this, comment, 1));

        viewHolder.setClickListener(R.id.reply, new CommentItemHandler(this, comment, 2));

        viewHolder.withView(R.id.poster, new CommentItemHandler(this, comment, 3));
    }

    /**
     * Hides the keyboard for the given view's window, then drops focus from the input and sets
     * focusState to 0; it needs commentEditText, so the input bar must exist.
     */
    public void clearFocus(View view) {
        hideKeyboard(view);

        commentEditText.clearFocus();
        focusState = 0;
    }

    public void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The repository Single for the presenter's selectedComment, release and episode runs on the
     * io scheduler, then goes through ScheduledObservable with the main-thread scheduler and
     * ActionObservable with handler 13. ConsumerSingleObserver takes handler 15 for success and 16
     * for error, and CallbackObserver wraps it with handler 14. The presenter's selectedComment
     * must be set first.
     */
    public final void loadComments() {
        CommentsPresenter presenter = this.presenter;
        Single request = presenter.repository.loadComments(presenter.selectedComment.getId(), presenter.releaseId, presenter.episodeId).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(request, mainThread, 0);
        app.comments.view.CommentsActionHandler onSubscribe = new app.comments.view.CommentsActionHandler(presenter, 13);
        Single source = new ActionObservable(observed, onSubscribe, 0);
        app.comments.view.CommentsActionHandler onFinally = new app.comments.view.CommentsActionHandler(presenter, 14);
        app.comments.view.CommentsActionHandler onSuccess = new app.comments.view.CommentsActionHandler(presenter, 15);
        app.comments.view.CommentsActionHandler onError = new app.comments.view.CommentsActionHandler(presenter, 16);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        // Follows RxJava's subscribe contract: a NullPointerException passes through unchanged,
        // and any other Throwable is turned by SubscribeErrors.toNullPointer into one with
        // "subscribeActual failed" and rethrown.
        try {
            source.subscribe(new CallbackObserver(observer, onFinally));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        // Added only after a subscribe that did not throw, so the presenter's disposables hold the
        // observer for later disposal.
        presenter.disposables.add(observer);
    }

    /**
     * Same pipeline as loadComments with handlers 17 to 20; every argument goes to the repository
     * unchanged, with no check of the text here.
     */
    public final void submitComment(int releaseId, int categoryId, String text, String replyFor, String hash, boolean spoiler, long trueId) {
        CommentsPresenter presenter = this.presenter;
        Single request = presenter.repository.submitComment(releaseId, categoryId, text, replyFor, hash, spoiler, trueId).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(request, mainThread, 0);
        app.comments.view.CommentsActionHandler onSubscribe = new app.comments.view.CommentsActionHandler(presenter, 17);
        Single source = new ActionObservable(observed, onSubscribe, 0);
        app.comments.view.CommentsActionHandler onFinally = new app.comments.view.CommentsActionHandler(presenter, 18);
        app.comments.view.CommentsActionHandler onSuccess = new app.comments.view.CommentsActionHandler(presenter, 19);
        app.comments.view.CommentsActionHandler onError = new app.comments.view.CommentsActionHandler(presenter, 20);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, onFinally));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        presenter.disposables.add(observer);
    }

    /**
     * Static, so a listener can call it with the activity, the sort label and the chosen menu
     * item. Choosing the label already shown does nothing; otherwise the choice is saved, page 0
     * reloaded and the label updated.
     */
    public static void changeSortOrder(CommentsActivity activity, TextView commentsSortField, MenuItem item) {
        String newSort = item.getTitle().toString();
        if (!newSort.contentEquals(commentsSortField.getText())) {
            CommentsPresenter presenter = activity.presenter;
            // 1 sorts newest first, 2 the other way
            App.preferences.edit().putInt("sortcomments", newSort.equals("Сначала новые") ? 1 : 2).apply();
            presenter.loadComments(0);
            commentsSortField.setText(newSort);
        }
    }

    /**
     * Searches presenter.comments for the first top-level Comment with the row's id and makes it
     * the reply target; for example 9 children open the replies screen, while 8 or fewer load
     * inline via loadEpisodeComments(commentId, -1). No match does nothing.
     */
    public static void showReplies(CommentsActivity activity, CommentShowReplies showReplies) {
        CommentsPresenter presenter = activity.presenter;
        int commentId = showReplies.getCommentId();
        ArrayList items = presenter.comments;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Comment && ((Comment) items.get(i)).getId() == commentId) {
                presenter.replyTarget = (Comment) items.get(i);
                // long threads open in a separate screen
                if (presenter.replyTarget.getChildCount() > 8) {
                    presenter.getViewState().showAllReplies(commentId);
                } else {
                    presenter.loadEpisodeComments(commentId, -1);
                }
                return;
            }
        }
    }

    public static void sendComplaint(CommentsActivity activity, EditText text) {
        CommentsPresenter presenter = activity.presenter;
        String complaint = text.getText().toString();
        // Users below level 3 need at least 6 characters: "abcde" (5) gets the too-short dialog
        // and nothing is sent, while level 3 and above may send any length, even empty.
        if (AppSettings.getUserLevel() < 3 && complaint.length() < 6) {
            presenter.getViewState().showDialog("Длина имеет значение", "Жалоба слишком короткая.");
            return;
        } else {
            // Same pipeline as loadComments, with handlers 24 to 27, for the presenter's
            // selectedComment.
            Single request = presenter.repository.sendComplaint(presenter.selectedComment.getId(), presenter.releaseId, presenter.episodeId, complaint).subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            ScheduledObservable observed = new ScheduledObservable(request, mainThread, 0);
            app.comments.view.CommentsActionHandler onSubscribe = new app.comments.view.CommentsActionHandler(presenter, 24);
            Single source = new ActionObservable(observed, onSubscribe, 0);
            app.comments.view.CommentsActionHandler onFinally = new app.comments.view.CommentsActionHandler(presenter, 25);
            app.comments.view.CommentsActionHandler onSuccess = new app.comments.view.CommentsActionHandler(presenter, 26);
            app.comments.view.CommentsActionHandler onError = new app.comments.view.CommentsActionHandler(presenter, 27);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
            try {
                source.subscribe(new CallbackObserver(observer, onFinally));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }
            presenter.disposables.add(observer);
        }
        // Runs only once the complaint is sent: the comment is hidden locally and the row
        // redrawn at its index in comments.
        activity.selectedComment.setHidden(true);
        activity.selectedComment.setDefaultAvatar();
        // indexOf searches the activity's comments list, the one showComments last set.
        activity.commentUpdated(activity.comments.indexOf(activity.selectedComment));
    }

    /**
     * Reads the text and spoiler switch when called and hands both to CommentEditConsumer for
     * success; one kind of CommentsErrorHandler goes to CallbackObserver and another to the error
     * slot. Unlike sendComplaint, no length check is made.
     */
    public static void editComment(CommentsActivity activity, EditText text, SwitchCompat spoilerSwitch) {
        CommentsPresenter presenter = activity.presenter;
        String newText = text.getText().toString();
        boolean spoiler = spoilerSwitch.isChecked();
        Single request = presenter.repository.editComment(presenter.selectedComment.getId(), presenter.releaseId, presenter.episodeId, newText, spoiler).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(request, mainThread, 0);
        app.comments.view.CommentsActionHandler onSubscribe = new app.comments.view.CommentsActionHandler(presenter, 28);
        Single source = new ActionObservable(observed, onSubscribe, 0);
        CommentsErrorHandler onFinally = new CommentsErrorHandler(presenter);
        CommentEditConsumer onSuccess = new CommentEditConsumer(presenter, newText, spoiler);
        CommentsErrorHandler onError = new CommentsErrorHandler(presenter);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, onFinally));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        presenter.disposables.add(observer);
    }
}
