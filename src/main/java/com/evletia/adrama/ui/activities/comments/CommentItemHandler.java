/*
 * Handles taps and view binding for a single comment row, keeping the comment, the owning
 * CommentsActivity and a mode number fixed at construction. In onClick, mode 1 works out which
 * actions the current user may take on the comment and hands those flags to the presenter's view
 * state, while every other mode starts a reply by focusing the input field. In bindView, mode 0
 * fills the user-name text and every other mode loads the avatar. Both click paths read or write
 * the activity's focusState, which holds the id of the comment being replied to, or 0 when there
 * is none.
 */
package com.evletia.adrama.ui.activities.comments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.comments.view.CommentsView;

import com.evletia.adrama.model.comments.Comment;
import com.evletia.adrama.presentation.comments.CommentsPresenter;

import adapter.ActionCallback;
import adapter.ClickAction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import util.map.AppSettings;

import profiles.CommentClickListener;

public final class CommentItemHandler implements ClickAction, ActionCallback {
   /**
    * Selects the branch in both onClick and bindView; onClick tests only 1 and bindView only 0,
    * and every other value takes the default branch.
    */
   public final int mode;

   public CommentItemHandler(CommentsActivity commentsActivity, Comment comment, int i) {
      super();
      this.mode = i;
      this.activity = commentsActivity;
      this.comment = comment;
   }

   public final CommentsActivity activity;
   public final Comment comment;

   @Override
   public final void onClick() {
      int mode = this.mode;
      final Comment comment = this.comment;
      final CommentsActivity activity = this.activity;
      switch (mode) {
         case 1: {
            // picking another comment drops the pending reply
            if (activity.focusState != comment.getId()) {
               activity.focusState = 0;
               activity.replyForView.setVisibility(View.GONE);
               activity.clearFocus(activity.commentEditText);
            }
            CommentsPresenter presenter = activity.presenter;
            boolean foreign;
            boolean editable;
            boolean removable;
            boolean moderator;
            boolean adminAction;
            CommentsView viewState;
            Comment selected;
            boolean deleted;
            // A live comment opens for everyone, and its flags depend on ownership and role; for
            // example, an own comment with elapsed 500 is editable and removable, while at 800 it
            // is neither unless the role is above 1.
            if (comment.getDeleted() == 0) {
               presenter.selectedComment = comment;
               boolean ownRecent;
               if (AppSettings.getUserName().equals(presenter.selectedComment.getUserName())) {
                  // own comments stay editable only for a limited time
                  if (AppSettings.elapsedSince(presenter.selectedComment.getDate()) <= 720L) {
                     ownRecent = true;
                     foreign = false;
                     editable = true;
                  } else {
                     ownRecent = false;
                     foreign = false;
                     editable = false;
                  }
               } else {
                  ownRecent = false;
                  foreign = true;
                  editable = false;
               }
               // Roles above 1 may remove any live comment, and others only their own recent ones;
               // role 4 gets adminAction, but the check below clears it when the comment has no
               // children.
               removable = AppSettings.getUserRole() > 1 ? true : ownRecent;
               adminAction = AppSettings.getUserRole() == 4;
               moderator = AppSettings.getUserRole() > 1;
               if (comment.getChildCount() == 0) {
                  adminAction = false;
               }
               viewState = presenter.getViewState();
               selected = presenter.selectedComment;
               deleted = false;
            } else {
               // Deleted comments open only for roles above 1; for other roles the tap does
               // nothing and selectedComment keeps its previous value.
               if (AppSettings.getUserRole() <= 1) {
                  return;
               }
               presenter.selectedComment = comment;
               if (AppSettings.getUserRole() == 4) {
                  adminAction = true;
               } else {
                  adminAction = false;
               }
               viewState = presenter.getViewState();
               selected = presenter.selectedComment;
               foreign = false;
               editable = false;
               deleted = true;
               moderator = true;
               // For a deleted comment, removable mirrors adminAction, so only role 4 gets it.
               removable = adminAction;
            }
            viewState.showComment(selected, foreign, editable, removable, adminAction, deleted, moderator);
            return;
         }
         default: {
            // Replying to a deleted comment is ignored without feedback, and an empty auth token
            // shows a dialog instead of opening the input.
            if (comment.getDeleted() == 0) {
               if (!AppSettings.getAuthToken().isEmpty()) {
                  // focusState becomes this comment's id, which the send listener later uses as
                  // the reply parent; pendingReplyId is looked up in cachedReplies under the same
                  // id.
                  activity.pendingReplyId = (Integer) activity.cachedReplies.get(comment.getId());
                  activity.focusState = comment.getId();
                  activity.replyForView.setVisibility(View.VISIBLE);
                  activity.replyForView.setText(AppSettings.fromHtml("@<b>" + comment.getUserName() + "</b>"));
                  activity.commentEditText.requestFocus();
                  ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(activity.commentEditText, 0);
               } else {
                  activity.showDialog(null, "Комментирование доступно только авторизованным пользователям.");
               }
            }
            return;
         }
      }
   }

   @Override
   public final void bindView(View view) {
      int mode = this.mode;
      final Comment comment = this.comment;
      final CommentsActivity activity = this.activity;
      switch (mode) {
         case 0: {
            TextView nameView = (TextView) view;
            // Tapping the name uses CommentClickListener in mode 0; the avatar below uses mode 1.
            nameView.setOnClickListener(new CommentClickListener(activity, comment, 0));
            nameView.setText(comment.getUserName());
            // Color code 1 maps to gold, 2 to green and anything above 3 to red; 0, 3 and negative
            // values fall back to the primary text color.
            nameView.setTextColor(comment.getColor() == 1 ? activity.userNameGoldColor
                    : comment.getColor() == 2 ? activity.userNameGreenColor
                    : comment.getColor() > 3 ? activity.userNameRedColor : activity.textPrimaryColor);
            return;
         }
         default: {
            AppCompatImageView avatarView = (AppCompatImageView) view;
            // fit() waits for the view's measured size, and centerCrop fills that size without
            // distorting the image.
            RequestCreator request = Picasso.get().load(comment.getAvatar());
            request.fit();
            request.centerCrop();
            request.into(avatarView);
            avatarView.setOnClickListener(new CommentClickListener(activity, comment, 1));
            return;
         }
      }
   }
}
