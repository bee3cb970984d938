/*
 * Binds and handles clicks for parts of one review row in ReviewsActivity, and the same mode
 * drives both bindView and onClick. bindView tints the row by review type (0), shows a clickable
 * colored user name (4) or loads the avatar (other modes). onClick votes up (1) or down (2), opens
 * the review's comments (3) or builds the options menu (other modes). Clicks that open something
 * store the review in presenter.review first.
 */
package com.evletia.adrama.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import util.map.AppSettings;

import com.evletia.adrama.model.review.Review;
import com.evletia.adrama.presentation.reviews.ReviewsPresenter;

import app.listeners.UserOpenListener;

import adapter.ActionCallback;
import adapter.ClickAction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class ReviewActionHandler implements ClickAction, ActionCallback {
    public final int mode;
    public final ReviewsActivity activity;
    public final Review review;

    public ReviewActionHandler(ReviewsActivity activity, Review review, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.review = review;
    }

    @Override
    public void onClick() {
        switch (mode) {

            case 1:
                activity.presenter.voteForReview(review, 1);
                break;

            case 2:
                activity.presenter.voteForReview(review, 0);
                break;

            case 3:
                activity.presenter.review = review;
                activity.presenter.getViewState().showReviewVotes(review.getId(), review.getComments());
                break;

            default:
                ReviewsPresenter presenter = activity.presenter;
                if (review.getDeleted() == 0) {
                    presenter.review = review;
                    boolean canReport = false;
                    boolean canModify;
                    boolean isAuthor;
                    // The author is found by comparing the stored user name with the review's, so
                    // an author never gets the report option.
                    if (AppSettings.getUserName().equals(presenter.review.getUserName())) {
                        // An own review may be removed only while it is fresh and has no reactions yet.
                        canModify = AppSettings.elapsedSince(presenter.review.getDate()) <= 720L && presenter.review.getCommentCount() == 0
                                && presenter.review.getLikeCount() == 0 && presenter.review.getDislikeCount() == 0;
                        isAuthor = true;
                    } else {
                        canReport = true;
                        canModify = false;
                        isAuthor = false;
                    }
                    // Users above level 1 may always delete; at level 1 or below only canModify
                    // decides, e.g. a level-2 non-author gets canDelete true while a level-1
                    // non-author gets false.
                    boolean canDelete = AppSettings.getUserLevel() <= 1 ? canModify : true;
                    presenter.getViewState().showCommentMenu(presenter.review, canReport, isAuthor, canDelete);
                } else if (AppSettings.getUserLevel() > 1) {
                    presenter.review = review;
                    presenter.getViewState().showCommentMenu(presenter.review, false, false, false);
                }
                break;
        }
    }

    @Override
    public void bindView(View view) {
        switch (mode) {

            case 0:
                // Type 1 uses the positive color, type 2 the negative one, any other type the
                // neutral one.
                view.getBackground().setTint(review.getType() == 1 ? activity.agreePositiveColor : review.getType() == 2 ? activity.agreeNegativeColor : activity.neutralColor);
                break;

            case 4:
                TextView userNameView = (TextView) view;
                userNameView.setOnClickListener(new UserOpenListener(activity, review, 1));
                userNameView.setText(review.getUserName());
                // Color code 1 gives iconColor, 2 gold and anything above 3 green; 0, 3 and
                // negative codes fall back to the primary text color.
                userNameView.setTextColor(review.getColor() == 1 ? activity.iconColor : review.getColor() == 2 ? activity.userNameGoldColor : review.getColor() > 3 ? activity.userNameGreenColor : activity.textPrimaryColor);
                break;

            default:
                AppCompatImageView avatar = (AppCompatImageView) view;
                // Picasso scales the image to the view and center-crops it; tapping the avatar
                // opens the user with mode 0, while the name uses mode 1.
                RequestCreator request = Picasso.get().load(review.getAvatar());
                request.fit();
                request.centerCrop();
                request.into(avatar);
                avatar.setOnClickListener(new UserOpenListener(activity, review, 0));
                break;
        }
    }

}
