/*
 * Serves several roles for the comments list, chosen by a mode number: binding list items by type,
 * binding the sort header, loading the next page on a tap, and reacting to toolbar menu items.
 * bindItem dispatches each list entry (total header, top-level comment, child comment, show-more
 * row, show-replies row). For the sort header and the show-more row it creates new handlers in
 * modes 9 and 8, whose bindView and onClick then run. onMenuItemClick either opens the episode
 * discussion screen or reloads the comment group through the presenter's repository with RxJava.
 */
package com.evletia.adrama.ui.activities.comments;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import clicks.SpoilerListener;

import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.comments.Comment;
import com.evletia.adrama.model.comments.CommentChild;
import com.evletia.adrama.model.comments.CommentShowMore;
import com.evletia.adrama.model.comments.CommentShowReplies;
import com.evletia.adrama.model.comments.CommentTotalSort;
import com.evletia.adrama.presentation.comments.CommentsPresenter;
import com.evletia.adrama.ui.activities.ClickDispatcher;


import net.rx.call.ItemHolder;

import java.util.List;

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;

import adapter.ActionCallback;
import adapter.ClickAction;
import adapter.ItemBinder;
import adapter.ViewHolder;


import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import app.json.JsonUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

public final class CommentsActionHandler implements ItemBinder, OnMenuItemClickListener, ActionCallback, ClickAction {
   /**
    * Only bindItem and onMenuItemClick branch on this value; bindView and onClick behave the same
    * for any mode.
    */
   public final int mode;

   public CommentsActionHandler(CommentsActivity commentsActivity, int i) {
      super();
      this.mode = i;
      this.activity = commentsActivity;
   }

   public final CommentsActivity activity;

   @Override
   public final void onClick() {
      CommentsPresenter presenter = this.activity.presenter;
      // The counter is incremented before the call, so with page 1 shown the request asks for page
      // 2 and the presenter keeps 2 as its current page.
      presenter.loadComments(++presenter.page);
   }

   @Override
   public final void bindView(View view) {
      final CommentsActivity activity = this.activity;
      view.setVisibility(View.VISIBLE);
      TextView sortView = view.findViewById(R.id.sortComments);
      // The sortcomments preference defaults to 1, which is shown as newest first; any other
      // stored value reads as oldest first.
      if (App.preferences.getInt("sortcomments", 1) == 1) {
         sortView.setText("Сначала новые");
      } else {
         sortView.setText("Сначала старые");
      }

      // The whole header is the tap target, and ClickDispatcher in mode 3 also receives the label
      // view.
      view.setOnClickListener((new ClickDispatcher(activity, view, sortView, 3)));
   }

   @Override
   public final void bindItem(Object item, ViewHolder holder, List payloads) {
      int mode = this.mode;
      final CommentsActivity activity = this.activity;
      switch (mode) {
         case 0: {
            CommentTotalSort totalSort = (CommentTotalSort) item;
            // The header text is built from the presenter's totalCount and a fixed suffix meaning
            // comments.
            String total = JsonUtils.concat(new StringBuilder(), activity.presenter.totalCount, " КОММЕНТАРИЕВ");
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.setText(R.id.totalComments, total);
            // The sort header is bound only on the comments and review screens; elsewhere bindView
            // never runs, so this code never makes the header visible.
            if (activity.viewType.equals("comments") || activity.viewType.equals("review")) {
               itemHolder.bindView(R.id.container_sort_comments, new CommentsActionHandler(activity, 9));
            }
            return;
         }
         case 4: {
            Comment comment = (Comment) item;
            // Top-level and child comments share bindComment, and the boolean tells it whether the
            // row is a child.
            activity.bindComment(comment, holder, false);
            return;
         }
         case 5: {
            CommentChild child = (CommentChild) item;
            activity.bindComment(child, holder, true);
            return;
         }
         case 6: {
            CommentShowMore showMore = (CommentShowMore) item;
            CommentsActionHandler showMoreAction = new CommentsActionHandler(activity, 8);
            ((ItemHolder) holder).setAction(R.id.container_show_more, showMoreAction);
            return;
         }
         default: {
            CommentShowReplies replies = (CommentShowReplies) item;
            SpoilerListener showAllAction = new SpoilerListener(activity, 14, replies);
            ((ItemHolder) holder).setAction(R.id.container_show_all, showAllAction);
            return;
         }
      }
   }

   @Override
   public final boolean onMenuItemClick(MenuItem menuItem) {
      int mode = this.mode;
      final CommentsActivity activity = this.activity;
      switch (mode) {
         case 1: {
            Intent intent = new Intent(activity, EpisodeCommentsActivity.class);
            // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION, so the episode screen opens without a
            // transition.
            intent.addFlags(65536);
            intent.putExtra("release_id", activity.getIntent().getExtras().getInt("release_id"));
            // A missing title is passed on as an empty string.
            intent.putExtra("release_title", activity.getIntent().getExtras().getString("release_title", ""));
            activity.startActivity(intent);
            return true;
         }
         default: {
            CommentsPresenter presenter = activity.presenter;
            // The group load runs on the io scheduler, and ScheduledObservable delivers its result
            // on the Android main thread.
            Single request = presenter.repository.loadGroup(presenter.groupId).subscribeOn(Schedulers.io());
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ScheduledObservable observed = new ScheduledObservable(request, mainScheduler, 0);
            // Presenter handler modes 9 and 10 are attached through ActionObservable and
            // CallbackObserver, mode 11 receives the loaded group and mode 12 receives the error.
            app.comments.view.CommentsActionHandler beforeAction = new app.comments.view.CommentsActionHandler(presenter, 9);
            Single source = new ActionObservable(observed, beforeAction, 0);
            app.comments.view.CommentsActionHandler afterAction = new app.comments.view.CommentsActionHandler(presenter, 10);
            app.comments.view.CommentsActionHandler resultAction = new app.comments.view.CommentsActionHandler(presenter, 11);
            app.comments.view.CommentsActionHandler errorAction = new app.comments.view.CommentsActionHandler(presenter, 12);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(resultAction, errorAction);
            try {
               source.subscribe(new CallbackObserver(observer, afterAction));
            } catch (NullPointerException e) {
               throw e;
            } catch (Throwable e) {
               // Any throwable other than a NullPointerException raised while subscribing is
               // rewrapped by SubscribeErrors as a NullPointerException, as RxJava's own subscribe
               // does.
               throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }

            // Adding the observer to the presenter's disposables ties the request to the
            // presenter, so it is disposed along with the presenter's other subscriptions.
            presenter.disposables.add(observer);
            return true;
         }
      }
   }
}
