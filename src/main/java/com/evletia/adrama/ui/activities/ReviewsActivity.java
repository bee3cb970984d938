/*
 * Reviews screen for one release. It shows a swipe-to-refresh list of reviews with endless paging,
 * a menu for each review, and a bottom sheet for writing one. Add, edit and delete build the same
 * chain: the presenter's reviewRepository call is subscribed on the io scheduler and wrapped with
 * the main-thread scheduler. Numbered ReviewsPresenterAction objects are attached as start, finish
 * and error handlers, and the observer is kept in presenter.disposables. The presenter updates the
 * screen through the ReviewsView methods, including the scroll listener's page fields. On back,
 * the review count and rating are returned to the caller.
 */
package com.evletia.adrama.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

import app.playback.PresenterCallback;

import app.player.ActionClickListener;

import com.evletia.adrama.R;
import com.evletia.adrama.model.comments.CommentTotalSort;
import com.evletia.adrama.model.review.Review;
import com.evletia.adrama.model.review.Spoiler;
import com.evletia.adrama.presentation.reviews.ReviewsPresenter;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import java.util.List;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.reviews.view.ReviewEditResult;
import app.reviews.view.ReviewsPresenterAction;
import app.reviews.view.ReviewsView;

import app.sheets.ReviewSheet;

import app.listeners.SpoilerSpan;
import errors.SubscribeErrors;

public class ReviewsActivity extends MvpAppCompatActivity implements ReviewsView, SwipeRefreshLayout.OnRefreshListener {
    public static final int defaultCode = RESULT_CANCELED;
    /**
     * Registered during construction, as the Activity Result API requires. Results from
     * CommentsActivity go to ReviewsCallbacks with number 0.
     */
    public final ActivityResultLauncher<Intent> commentsLauncher = registerForActivityResult(new StartActivityForResult(),
            new ReviewsCallbacks(this, 0));
    @InjectPresenter
    ReviewsPresenter presenter;
    public SwipeRefreshLayout swipeRefresh;
    public ReviewsScrollListener scrollListener;
    public RecyclerView recyclerView;
    /**
     * These colors are resolved in onCreate. Only the primary, secondary and icon colors depend on
     * night mode.
     */
    public int textPrimaryColor;
    public int textSecondaryColor;

    public int iconColor;
    public int userNameGoldColor;
    public int userNameGreenColor;
    public int userNameRedColor;
    public int neutralColor;
    public int agreePositiveColor;
    public int agreeNegativeColor;
    public MessageAdapter adapter;
    public Dialog loadingDialog;

    /**
     * Deletes presenter.review, so that field must be set before this is called; a null review
     * throws on getId().
     */
    public static void deleteReview(ReviewsActivity activity) {
        ReviewsPresenter presenter = activity.presenter;
        // subscribeOn(Schedulers.io()) moves the repository request off the main thread.
        // ScheduledObservable then pairs the Single with the main-thread scheduler.
        Single subscribed = presenter.reviewRepository.deleteReview(presenter.review.getId()).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
        // Each action wraps the same presenter with its own number: 11 goes to ActionObservable,
        // 12 to CallbackObserver, 13 is the success consumer and 14 the error consumer.
        ReviewsPresenterAction startAction = new ReviewsPresenterAction(presenter, 11);
        Single source = new ActionObservable(observed, startAction, 0);
        ReviewsPresenterAction finishAction = new ReviewsPresenterAction(presenter, 12);
        ReviewsPresenterAction onSuccess = new ReviewsPresenterAction(presenter, 13);
        ReviewsPresenterAction onError = new ReviewsPresenterAction(presenter, 14);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        // A NullPointerException is rethrown as is. Any other throwable is rethrown wrapped by
        // SubscribeErrors.toNullPointer.
        try {
            source.subscribe(new CallbackObserver(observer, finishAction));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        // The request has already started when subscribe returns. Adding the observer to
        // disposables lets the presenter dispose of it later.
        presenter.disposables.add(observer);
    }

    @Override
    public void setEndlessListenerPage(int page) {
        // Called through the view state; onRefresh, for example, passes 0 to restart paging.
        scrollListener.currentPage = page;
    }

    @Override
    public void setEndlessListenerTotalPages(int totalPages) {
        scrollListener.maxPage = totalPages;
    }

    @Override
    public void showUpdatedReview(int index) {
        // index must be the adapter position of the changed review; only that row is rebound.
        adapter.notifyItemChanged(index);
    }

    @Override
    public void showReviewVotes(int id, int comments_count) {
        Intent intent = new Intent(this, CommentsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The release id is copied from this activity's own extras and is -1 when absent.
        // allow_comments carries comments_count, and the result comes back through
        // commentsLauncher.
        intent.putExtra("release_id", getIntent().getExtras().getInt("release_id", -1));
        intent.putExtra("review_id", id);
        intent.putExtra("view", "review");
        intent.putExtra("allow_comments", comments_count);
        commentsLauncher.launch(intent);
    }

    @Override
    public void onRefresh() {
        ReviewsPresenter presenter = this.presenter;
        // The page is reset before isLoading is set and page 0 is requested, so the scroll
        // listener starts again from the first page.
        presenter.getViewState().setEndlessListenerPage(0);
        presenter.isLoading = true;
        presenter.loadReviews(0);
    }

    public void editReview(int sortType, int allowNew, String text, boolean nonAdult) {
        ReviewsPresenter presenter = this.presenter;
        // Uses the id of presenter.review and sends the text untrimmed, unlike sendReview. The
        // repository takes text, sortType, nonAdult and allowNew in a different order from this
        // method's parameters.
        Single subscribed = presenter.reviewRepository.editReview(presenter.review.getId(), text, sortType, nonAdult, allowNew).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
        ReviewsPresenterAction startAction = new ReviewsPresenterAction(presenter, 8);
        Single source = new ActionObservable(observed, startAction, 0);
        ReviewsPresenterAction finishAction = new ReviewsPresenterAction(presenter, 9);
        // Same chain as deleteReview, with numbers 8, 9 and 10. On success, ReviewEditResult
        // receives the new values.
        ReviewEditResult onSuccess = new ReviewEditResult(presenter, sortType, text, nonAdult, allowNew);
        ReviewsPresenterAction onError = new ReviewsPresenterAction(presenter, 10);
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
        try {
            source.subscribe(new CallbackObserver(observer, finishAction));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        presenter.disposables.add(observer);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both the enter and exit animations removes the transition when leaving
        // this screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void showBottomSheetAddReview(String text, int release_id, int rating_vote, int allow_new, int view) {
        Bundle bundle = new Bundle();
        bundle.putInt("release_id", release_id);
        bundle.putInt("rating_vote", rating_vote);
        bundle.putString("text", text);
        // allow_new is stored under the key comments and view under review_type; the sheet gets
        // these names in its arguments.
        bundle.putInt("comments", allow_new);
        bundle.putInt("review_type", view);
        ReviewSheet addSheet = new ReviewSheet();
        addSheet.setArguments(bundle);
        addSheet.show(getSupportFragmentManager(), "new_review");
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        Dialog dialog = loadingDialog;
        // loadingDialog is null before the first showLoading, so hiding first does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public void showNetworkErrorMessage(String error) {
        // A null error falls back to the generic network_error string.
        if (error == null) {
            showMessage(getString(R.string.network_error));
        } else {
            showMessage(error);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews);

        int uiMode = getResources().getConfiguration().uiMode;
        int iconcol;

        // Only the night bits of uiMode are compared, so any other value, including undefined,
        // takes the day colors.
        if ((uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            textPrimaryColor = ContextCompat.getColor(this, R.color.night_textPrimary);
            textSecondaryColor = ContextCompat.getColor(this, R.color.night_textSecondary);
            iconcol = R.color.night_icon;
        } else {
            textPrimaryColor = ContextCompat.getColor(this, R.color.textPrimary);
            textSecondaryColor = ContextCompat.getColor(this, R.color.textSecondary);
            iconcol = R.color.icon;
        }

        userNameGoldColor = ContextCompat.getColor(this, R.color.userNameGold);
        userNameGreenColor = ContextCompat.getColor(this, R.color.userNameGreen);
        userNameRedColor = ContextCompat.getColor(this, R.color.userNameRed);
        // iconcol is the resource id chosen above; it is turned into a color only here.
        iconColor = ContextCompat.getColor(this, iconcol);

        neutralColor = ContextCompat.getColor(this, R.color.review_neutral);
        agreePositiveColor = ContextCompat.getColor(this, R.color.agreePositive);
        agreeNegativeColor = ContextCompat.getColor(this, R.color.agreeNegative);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_reviews);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ActionClickListener(13, this));
        toolbar.inflateMenu(R.menu.add_review_menu);
        // Menu item clicks go to ReviewsCallbacks with number 1; the adapter delegates below use 2
        // and 3.
        toolbar.setOnMenuItemClickListener(new ReviewsCallbacks(this, 1));

        //review_id == 0: сразу открываем добавление отзыва
        if (getIntent().getExtras().getInt("review_id", -1) == 0) {
            // A missing review_id yields -1, so the sheet opens only for an explicit 0. It starts
            // with empty text, allow_new 1 and view 0, and a missing release_id or rating_vote
            // arrives as -1.
            showBottomSheetAddReview("", getIntent().getExtras().getInt("release_id", -1), getIntent().getExtras().getInt("rating_vote", -1), 1, 0);
        }

        swipeRefresh = findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(this);

        adapter = new MessageAdapter();
        adapter.addDelegate(new AdapterItemHolder(R.layout.item_review, Review.class, new ReviewsCallbacks(this, 2)));
        adapter.addDelegate(new AdapterItemHolder(R.layout.item_comment_total_sort, CommentTotalSort.class, new ReviewsCallbacks(this, 3)));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        // With no item animator, notifyItemChanged from showUpdatedReview redraws the row without
        // animation.
        recyclerView.setItemAnimator(null);

        // setEndlessListenerPage and setEndlessListenerTotalPages write into this listener, so
        // they need onCreate to have run first.
        scrollListener = new ReviewsScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void showAlert(String title, String message) {
        AlertDialogBuilder builder = new AlertDialogBuilder(ReviewsActivity.this, R.style.AlertDialogCustom)
                .setTitle(title);
        AlertParams params = builder.params;
        params.message = message;
        params.cancelable = true;
        builder.setNegativeButton("Закрыть", null);
        builder.show();
    }

    @Override
    public void showReviews(List list) {
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCommentMenu(Review review, boolean report, boolean isEditable, boolean delete) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_comment);
        // Reply is offered only when getComments() is exactly 1; any other value hides it.
        if (review.getComments() == 1) {
            dialog.findViewById(R.id.reply).setOnClickListener(new ReviewDialogClickListener(this, review, dialog, 0));
        } else {
            dialog.findViewById(R.id.reply).setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.copy).setOnClickListener(new ReviewDialogClickListener(this, review, dialog, 1));

        // Report, edit and delete are shown and wired only when their flags are true; otherwise
        // they keep the visibility set in dialog_comment. Edit and delete use
        // DeleteDialogClickListener with 0 and 1, and report uses ReviewDialogClickListener with
        // 2.
        if (report != false) {
            TextView complain = dialog.findViewById(R.id.report);
            complain.setVisibility(View.VISIBLE);
            complain.setOnClickListener(new ReviewDialogClickListener(this, review, dialog, 2));
        }
        if (isEditable != false) {
            TextView edit = dialog.findViewById(R.id.edit);
            edit.setVisibility(View.VISIBLE);
            edit.setOnClickListener(new DeleteDialogClickListener(this, dialog, 0));
        }
        if (delete != false) {
            TextView complaint = dialog.findViewById(R.id.delete);
            complaint.setVisibility(View.VISIBLE);
            complaint.setOnClickListener(new DeleteDialogClickListener(this, dialog, 1));
        }
        dialog.show();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        swipeRefresh.setRefreshing(isRefreshing);
    }

    @Override
    public void onBackPressed() {
        Intent answerIntent = new Intent();
        // The result is set before super.onBackPressed, which finishes the activity; a result set
        // after finishing would not reach the caller. Count and rating are the presenter's values
        // at this moment.
        answerIntent.putExtra("count", presenter.totalCount);
        answerIntent.putExtra("rating_vote", presenter.rating);
        answerIntent.putExtra("reviews", "ok");
        setResult(RESULT_OK, answerIntent);
        super.onBackPressed();
    }

    public void sendReview(int sortType, int allowNew, String text, boolean nonAdult) {
        ReviewsPresenter presenter = this.presenter;
        // Whitespace-only text, such as three spaces, trims to an empty string, so only a prompt
        // is shown and no request is made.
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            presenter.getViewState().showMessage("Напишите отзыв");
        } else {
            // Adds a review for presenter.targetId, not an existing review id, and sends the
            // trimmed text.
            Single subscribed = presenter.reviewRepository.addReview(presenter.targetId, trimmed, sortType, nonAdult, allowNew).subscribeOn(Schedulers.io());
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
            ReviewsPresenterAction startAction = new ReviewsPresenterAction(presenter, 4);
            Single source = new ActionObservable(observed, startAction, 0);
            ReviewsPresenterAction finishAction = new ReviewsPresenterAction(presenter, 5);
            // Same chain as deleteReview, with 4 at start and 5 at finish. The success
            // PresenterCallback and the error ReviewsPresenterAction both carry 6, in different
            // classes.
            PresenterCallback onSuccess = new PresenterCallback(sortType, 6, presenter);
            ReviewsPresenterAction onError = new ReviewsPresenterAction(presenter, 6);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
            try {
                source.subscribe(new CallbackObserver(observer, finishAction));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }
            presenter.disposables.add(observer);
        }
    }

    public void applySpoilers(TextView mReviewButton, List reviewSpoilers, SpannableString mSpannable) {
        // Because of the unchecked cast, every element must be a Spoiler or the loop throws
        // ClassCastException. An empty list adds no spans.
        for (Spoiler spoiler : (List<Spoiler>) reviewSpoilers) {
            SpoilerSpan clickSpan = new SpoilerSpan(this, mReviewButton, reviewSpoilers, spoiler);
            // Each span covers start up to but not including start + length; for start 10 and
            // length 5 that is characters 10 to 14. EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // either edge outside the span, and a range past the end of the text makes setSpan
            // throw IndexOutOfBoundsException.
            mSpannable.setSpan(clickSpan, spoiler.getStartTitle(), spoiler.getStartTitle() + spoiler.getLengthTitle(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
