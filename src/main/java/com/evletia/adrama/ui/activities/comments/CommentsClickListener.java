/*
 * Handles two buttons of the comments screen: mode 0 closes the activity and every other mode
 * posts the typed comment. Posting reads the input text, the spoiler switch and the activity's
 * focusState. It then works out the parent id to send and a separate id for the result handler.
 * The post goes through the presenter's repository with RxJava, with presenter handler modes 6, 7
 * and 8 around the call and a CommentsLoadHandler in mode 1 for the result.
 */
package com.evletia.adrama.ui.activities.comments;

import android.view.View;

import com.evletia.adrama.App;
import com.evletia.adrama.model.comments.Comment;
import com.evletia.adrama.presentation.comments.CommentsPresenter;


import app.comments.view.CommentsLoadHandler;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

public final class CommentsClickListener implements View.OnClickListener {
   public final int mode;

   public CommentsClickListener(CommentsActivity commentsActivity, int i) {
      super();
      this.mode = i;
      this.activity = commentsActivity;
   }

   public final CommentsActivity activity;

   @Override
   public final void onClick(View view) {
      int mode = this.mode;
      final CommentsActivity activity = this.activity;
      switch(mode){
         case 0:
            activity.finish();
            return;
         default:
            CommentsPresenter presenter = activity.presenter;
            String text = activity.commentEditText.getText().toString().trim();
            int focusState = activity.focusState;
            boolean spoiler = activity.spoilerSwitch.isChecked();
            String message = text.trim();
            // Input that is only whitespace counts as empty and only shows a message; nothing is
            // sent.
            if (message.isEmpty()) {
               presenter.getViewState().showMessage("Напишите комментарий");
            } else {
               int id;
               int parentId;
               // parentId goes with the request, focusState is handed to the result handler
               if (presenter.sourceType.equals("replies")) {
                  id = ((Comment) presenter.comments.get(0)).getId();
                  // Example on a replies screen whose first list item has id 50: with no reply
                  // target, parent and result id are both 50, and replying to comment 77 sends
                  // parent 77 and hands 50 to the result handler.
                  if (focusState == 0) {
                     focusState = id;
                     parentId = focusState;
                  } else {
                     parentId = focusState;
                     focusState = id;
                  }
               } else {
                  id = presenter.episodeId;
                  // On other screens the parent is focusState (0 when not replying); only a
                  // positive episodeId replaces the result id, so episodeId 9 with target 77 sends
                  // parent 77 and passes 9.
                  if (id <= 0) {
                     parentId = focusState;
                  } else {
                     parentId = focusState;
                     focusState = id;
                  }
               }
               // The request also carries the current page and the sort preference, which defaults
               // to 1.
               Single request = presenter.repository.postComment(message, presenter.sourceType, presenter.releaseId, presenter.categoryId, presenter.groupId, parentId, presenter.page, App.preferences.getInt("sortcomments", 1), spoiler).subscribeOn(Schedulers.io());
               Scheduler mainScheduler = AndroidSchedulers.mainThread();
               ScheduledObservable observed = new ScheduledObservable(request, mainScheduler, 0);
               app.comments.view.CommentsActionHandler beforeAction = new app.comments.view.CommentsActionHandler(presenter, 6);
               Single source = new ActionObservable(observed, beforeAction, 0);
               app.comments.view.CommentsActionHandler afterAction = new app.comments.view.CommentsActionHandler(presenter, 7);
               // The result handler gets the adjusted focusState, which is not always the reply
               // target.
               CommentsLoadHandler resultAction = new CommentsLoadHandler(presenter, focusState, 1);
               app.comments.view.CommentsActionHandler errorAction = new app.comments.view.CommentsActionHandler(presenter, 8);
               ConsumerSingleObserver observer = new ConsumerSingleObserver(resultAction, errorAction);
               try {
                  source.subscribe(new CallbackObserver(observer, afterAction));
               } catch (NullPointerException e) {
                  throw e;
               } catch (Throwable e) {
                  throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
               }
               // Adding the observer to the presenter's disposables ties the request to the
               // presenter's lifetime.
               presenter.disposables.add(observer);
            }
            return;
      }
   }
}
