package com.evletia.adrama.ui.activities.comments;

import app.player.touch.EndlessScrollListener;

import com.evletia.adrama.presentation.comments.CommentsPresenter;

public final class CommentsPagingListener extends EndlessScrollListener {
   public final CommentsActivity activity;

   @Override
   public final void loadPage(int page) {
      CommentsPresenter presenter = this.activity.presenter;
      // page is recorded even when no request follows.
      presenter.page = page;
      if (!presenter.loading) {
         // Pages above lastPage are skipped. loading is set before the call, so overlapping scroll
         // events send only one request.
         if (page <= presenter.lastPage) {
            presenter.loading = true;
            // Source types other than "comments" and "review" are the replies of the parent
            // comment (episodeId), as on the first load.
            if (!presenter.sourceType.equals("comments") && !presenter.sourceType.equals("review")) {
               presenter.loadEpisodeComments(presenter.episodeId, page);
            } else {
               presenter.loadComments(page);
            }
         }
      }
   }

   public CommentsPagingListener(CommentsActivity commentsActivity) {
      super();
      this.activity = commentsActivity;
   }
}
