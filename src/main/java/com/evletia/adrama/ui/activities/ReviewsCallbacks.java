/*
 * Provides ReviewsActivity with the adapter and result callbacks it needs in one class, and mode
 * selects how bindItem renders a row. bindView and the non-review branch of bindItem both build
 * the sort header. Each reads the "sortreviews" preference, shows the matching label, and attaches
 * a ClickDispatcher in case 1 that opens the sort menu. Mode 2 fills a review row with its text,
 * votes, counts and the click handlers for each part. The activity-result callback writes a
 * returned comment count back into the presenter's current review, and the menu callback opens the
 * review editor.
 */
package com.evletia.adrama.ui.activities;

import net.rx.call.ItemHolder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import callbacks.SpoilerTextCallback;

import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.comments.CommentTotalSort;
import com.evletia.adrama.model.review.Review;
import com.evletia.adrama.presentation.reviews.ReviewsPresenter;

import app.frame.TaggedCallback;

import util.map.AppSettings;

import java.util.List;

public final class ReviewsCallbacks implements androidx.activity.result.ActivityResultCallback, androidx.appcompat.widget.Toolbar.OnMenuItemClickListener, adapter.ItemBinder, adapter.ClickAction {
    /**
     * Mode 2 binds review rows in bindItem. Any other value binds the header row with the total
     * count.
     */
    public final int mode;
    public final ReviewsActivity activity;

    /**
     * Shows the sort container and sets its label from the stored sort. A click then opens the
     * sort menu through ClickDispatcher case 1, with this view as the anchor.
     */
    @Override
    public final void bindView(View view) {
        ReviewsActivity activity = this.activity;
        activity.getClass();
        view.setVisibility(View.VISIBLE);
        int i3 = 1;
        TextView textView =
                view.findViewById(R.id.sortComments);
        // Stored sort 1, or no value saved, shows the usefulness label. Sort 2 shows newest first,
        // and any other value, such as 3, shows oldest first.
        int i4 = App.preferences.getInt("sortreviews", 1);
        String sort_text_view = "";
        if (i4 == 1) {
            sort_text_view = "Сначала по полезности";
        } else if (App.preferences.getInt("sortreviews", 1) == 2) {
            sort_text_view = "Сначала новые";
        } else {
            sort_text_view = "Сначала старые";
        }
        textView.setText(sort_text_view);
        view.setOnClickListener(new ClickDispatcher(activity, view, textView, i3));
    }

    /**
     * Renders one adapter item, cast to the type that the current mode expects.
     */
    @Override
    public final void bindItem(Object item, adapter.ViewHolder holder, List payloads) {
        switch (this.mode) {
            case 2:
                int i2;
                Review item2 = (Review)item;
                ReviewsActivity reviewsActivity = (ReviewsActivity)activity;
                reviewsActivity.getClass();
                ((ItemHolder) holder).setVisibility(R.id.my, View.GONE);
                // Hidden is checked before deleted, so a review that is both shows "Отзыв скрыт".
                if (item2.isHidden()) {
                    ((ItemHolder) holder).setText(R.id.text,
                            AppSettings.fromHtml("<i>Отзыв скрыт</i>"));
                    ((ItemHolder) holder).setTextColor(R.id.text, reviewsActivity.textSecondaryColor);
                } else if (item2.getDeleted() == 1) {
                    ((ItemHolder) holder).setText(R.id.text,
                            AppSettings.fromHtml("<i>Отзыв удалён</i>"));
                    ((ItemHolder) holder).setTextColor(R.id.text, reviewsActivity.textSecondaryColor);
                } else {
                    String text = item2.getText();
                    // A non-null getNt value is shown in the extra field. Otherwise that field is
                    // hidden.
                    if (item2.getNt() != null) {
                        ((ItemHolder) holder).setVisibility(R.id.my, View.VISIBLE);
                        ((ItemHolder) holder).setText(R.id.my, item2.getNt());
                    } else {
                        ((ItemHolder) holder).setVisibility(R.id.my, View.GONE);
                    }
                    // Reviews with spoiler data have their text built by SpoilerTextCallback.
                    // Others get plain text.
                    if (item2.getSpoilers() != null) {
                        ((ItemHolder) holder).withView(R.id.text, new SpoilerTextCallback(
                                reviewsActivity, text, item2, 12));
                    } else {
                        ((ItemHolder) holder).setText(R.id.text, text);
                    }
                    ((ItemHolder) holder).setTextColor(R.id.text, reviewsActivity.textPrimaryColor);
                }
                int i3;
                ((ItemHolder) holder).withView(R.id.divider, new ReviewActionHandler(
                        reviewsActivity, item2, 0));
                Drawable drawable;
                Drawable drawable2;
                // Vote 1 highlights the like icon with the positive color. Vote 0 highlights the
                // dislike icon with the negative color. Any other vote leaves both icons in their
                // off state.
                if (item2.getHelpfulVote() == 1) {
                    i2 = reviewsActivity.agreePositiveColor;
                    drawable = reviewsActivity.getResources().getDrawable(R.drawable.ic_like);
                    drawable.setTint(i2);
                    drawable2 = reviewsActivity.getResources().getDrawable(R.drawable.ic_dislike_off);
                    i3 = reviewsActivity.userNameRedColor;
                } else if (item2.getHelpfulVote() == 0) {
                    drawable = reviewsActivity.getResources().getDrawable(R.drawable.ic_like_off);
                    drawable.setTint(reviewsActivity.userNameRedColor);
                    drawable2 = reviewsActivity.getResources().getDrawable(R.drawable.ic_dislike);
                    i3 = reviewsActivity.agreeNegativeColor;
                } else {
                    drawable = reviewsActivity.getResources().getDrawable(R.drawable.ic_like_off);
                    drawable.setTint(reviewsActivity.userNameRedColor);
                    drawable2 = reviewsActivity.getResources().getDrawable(R.drawable.ic_dislike_off);
                    i3 = reviewsActivity.userNameRedColor;
                }
                drawable2.setTint(i3);
                ((ItemHolder) holder).setDrawable(drawable, R.id.like_icon);
                ((ItemHolder) holder).setDrawable(drawable2, R.id.dislike_icon);
                // The rating block appears only for a positive rating. A rating of 0 hides it.
                if (item2.getRatingVote() > 0) {
                    ((ItemHolder) holder).setText(R.id.rating_vote, String.valueOf(item2.getRatingVote()));
                    ((ItemHolder) holder).setVisibility(R.id.ratingLayout, View.VISIBLE);
                } else {
                    ((ItemHolder) holder).setVisibility(R.id.ratingLayout, View.GONE);
                }
                // The comments button is hidden only when both comment counts are 0.
                if (item2.getComments() == 0 && item2.getCommentCount() == 0) {
                    ((ItemHolder) holder).setVisibility(R.id.comments, View.GONE);
                } else {
                    ((ItemHolder) holder).setVisibility(R.id.comments, View.VISIBLE);
                }
                ((ItemHolder) holder).setText(R.id.like_count, String.valueOf(item2.getLikeCount()));
                ((ItemHolder) holder).setText(R.id.dislike_count, String.valueOf(item2.getDislikeCount()));
                ((ItemHolder) holder).setText(R.id.comment_count, String.valueOf(item2.getCommentCount()));
                ((ItemHolder) holder).setClickListener(R.id.likes, new ReviewActionHandler(
                        reviewsActivity, item2, 1));
                ((ItemHolder) holder).setClickListener(R.id.dislikes, new ReviewActionHandler(reviewsActivity, item2, 2));
                ((ItemHolder) holder).setClickListener(R.id.comments, new ReviewActionHandler(reviewsActivity, item2, 3));
                ((ItemHolder) holder).withView(R.id.username, new ReviewActionHandler(reviewsActivity, item2, 4));
                ((ItemHolder) holder).withView(R.id.user_tag, new TaggedCallback(11, item2));
                ((ItemHolder) holder).setText(R.id.date, AppSettings.formatDate(item2.getDate(), false));
                ((ItemHolder) holder).setClickListener(R.id.container, new ReviewActionHandler(reviewsActivity, item2, 5));
                ((ItemHolder) holder).withView(R.id.poster, new ReviewActionHandler(reviewsActivity, item2, 6));
                return;
            // Header row: for example, a totalCount of 25 shows "25 ОТЗЫВОВ". The sort label is
            // built the same way as in bindView.
            default:
                CommentTotalSort commentTotalSort = (CommentTotalSort) item;
                ReviewsActivity reviewsActivity2 = activity;

                String textView4Value = reviewsActivity2.presenter.totalCount +
                        " ОТЗЫВОВ";

                ((ItemHolder) holder).setText(R.id.totalComments, textView4Value);
                View view2 = ((ItemHolder) holder).findView(R.id.container_sort_comments);
                view2.setVisibility(View.VISIBLE);
                int i5 = 1;
                TextView textView2 =
                        view2.findViewById(R.id.sortComments);
                int i6 = App.preferences.getInt("sortreviews", 1);
                String sort_title = "";
                if (i6 == 1) {
                    sort_title = "Сначала по полезности";
                } else if (App.preferences.getInt("sortreviews", 1) == 2) {
                    sort_title = "Сначала новые";
                } else {
                    sort_title = "Сначала старые";
                }
                textView2.setText(sort_title);
                view2.setOnClickListener(new ClickDispatcher(reviewsActivity2, view2, textView2, i5));
                return;
        }
    }

    /**
     * Handles the result of the screen opened for a review. Activity.RESULT_OK is -1, and only
     * that result with data carries the new comment count.
     */
    @Override
    public final void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult)obj;
        ReviewsActivity reviewsActivity = activity;
        reviewsActivity.getClass();
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                // A missing "count" extra reads as 0.
                int intExtra = intent.getIntExtra("count", 0);
                ReviewsPresenter reviewsPresenter = reviewsActivity.presenter;
                // The stored count is updated and the row redrawn only while the presenter still
                // holds the review that was opened.
                if (reviewsPresenter != null && reviewsPresenter.review != null) {
                    reviewsPresenter.review.setCommentCount(intExtra);
                    reviewsPresenter.getViewState().showUpdatedReview(
                            reviewsPresenter.reviews.indexOf(reviewsPresenter.review));
                }
            }
        }
    }

    /**
     * Any toolbar item opens the review editor with false. Returning true marks the click as
     * handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        activity.presenter.showReviewEditor(false);
        return true;
    }

    public ReviewsCallbacks(ReviewsActivity obj, int i2) {
        this.mode = i2;
        this.activity = obj;
    }
}
