/*
 * Tells Moxy how to create a presenter for either comments screen and attach it. The no-argument
 * constructor sets mode 0 for CommentsActivity with CommentsPresenter. The int constructor ignores
 * its argument and sets mode 1 for EpisodeCommentsActivity with EpisodeCommentsPresenter.
 * providePresenter builds the presenter from the activity's intent extras, and bind stores the
 * result in that activity's presenter field.
 */
package com.evletia.adrama.ui.activities.comments;

import android.app.Activity;

import com.evletia.adrama.presentation.comments.CommentsPresenter;
import com.evletia.adrama.presentation.comments.EpisodeCommentsPresenter;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public final class CommentsPresenterField extends PresenterField {
   public final int mode;

   public CommentsPresenterField() {
      super("presenter", null, CommentsPresenter.class);
      this.mode = 0;
   }

   public CommentsPresenterField(int i) {
      super("presenter", null, EpisodeCommentsPresenter.class);
      this.mode = 1;
   }

   @Override
   public final void bind(Object object, MvpPresenter presenter) {
      int mode = this.mode;
      if (mode != 0) {
         EpisodeCommentsActivity activity = (EpisodeCommentsActivity)object;
         activity.presenter = (EpisodeCommentsPresenter)presenter;
      } else {
         CommentsActivity activity = (CommentsActivity)object;
         activity.presenter = (CommentsPresenter)presenter;
      }
   }

   @Override
   public final MvpPresenter providePresenter(Object object) {
      int mode = this.mode;
      if (mode != 0) {
         EpisodeCommentsActivity activity = (EpisodeCommentsActivity)object;
         // release_id is read without a default, so an absent value becomes 0.
         return new EpisodeCommentsPresenter(activity.getIntent().getExtras().getInt("release_id"));
      } else {
         Activity activity = (CommentsActivity)object;
         // Absent ids default to -1 on this screen, and the view string is passed as given.
         int releaseId = activity.getIntent().getExtras().getInt("release_id", -1);
         int episodeId = activity.getIntent().getExtras().getInt("episode_id", -1);
         int parentId = activity.getIntent().getExtras().getInt("comment_parent_id", -1);
         int reviewId = activity.getIntent().getExtras().getInt("review_id", -1);
         return new CommentsPresenter(activity.getIntent().getExtras().getString("view"), releaseId, episodeId, parentId, reviewId);
      }
   }
}
