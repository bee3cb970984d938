/*
 * Handles toolbar menu clicks, pull-to-refresh, and the binding of release and comment rows for
 * NotificationsFragment, working directly on the fragment's presenter. The fragment creates one
 * instance per role, and only bindItem reads the kind field. Menu actions either delete
 * notifications or mark the current tab's list viewed on screen before sending the request.
 * Refresh restarts loading from a count of zero. Bound rows get a click listener that carries the
 * fragment and the item.
 */
package com.evletia.adrama.ui.fragments.notifications;

import android.util.ArrayMap;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.frame.TaggedCallback;

import app.ui.ChatItemClickListener;

import notification.NotificationView;
import mvp.NotificationsConsumer;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.Notification;
import com.evletia.adrama.model.NotificationComment;
import com.evletia.adrama.model.NotificationRelease;
import com.evletia.adrama.presentation.notifications.NotificationsPresenter;

import net.rx.call.ItemHolder;

import java.util.List;

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;

import adapter.ItemBinder;
import adapter.ViewHolder;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

public final class NotificationsListener implements OnMenuItemClickListener, OnRefreshListener, ItemBinder {
    /**
     * Selects the binder in bindItem: 2 binds NotificationRelease rows and every other value binds
     * NotificationComment rows; onMenuItemClick and onRefresh ignore it.
     */
    public final int kind;
    public final NotificationsFragment fragment;

    public NotificationsListener(NotificationsFragment notificationsFragment, int i) {
        this.kind = i;
        this.fragment = notificationsFragment;
    }

    @Override // OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = NotificationsFragment.pendingCount;
        NotificationsFragment owner = this.fragment;
        owner.getClass();
        switch (menuItem.getItemId()) {
            case R.id.delete_unviewed:
                owner.presenter.deleteNotifications("u");
                break;
            case R.id.delete_viewed:
                owner.presenter.deleteNotifications("v");
                break;
            case R.id.mark_viewed:
                NotificationsPresenter notificationsPresenter = owner.presenter;
                // Marking runs only when the current tab has a loaded, non-empty list; otherwise
                // nothing is changed or sent.
                if (((ArrayMap) notificationsPresenter.notificationsByTab).get(notificationsPresenter.currentTab) != null && !((List) ((ArrayMap) notificationsPresenter.notificationsByTab).get(notificationsPresenter.currentTab)).isEmpty()) {
                    // The list is marked viewed, redrawn and its tab counter set to 0 before the
                    // request is sent. The 0 strips the " • N" suffix, so the screen updates
                    // without waiting for the server.
                    for (Notification notification : (List<Notification>) ((ArrayMap) notificationsPresenter.notificationsByTab).get(notificationsPresenter.currentTab)) {
                        notification.setViewed();
                    }
                    ((NotificationView) notificationsPresenter.getViewState()).setNotifications((List) ((ArrayMap) notificationsPresenter.notificationsByTab).get(notificationsPresenter.currentTab));
                    ((NotificationView) notificationsPresenter.getViewState()).updateTabCounter(0, notificationsPresenter.currentTab);
                    // The request for all notifications of the current tab runs on the io
                    // scheduler, and its result is observed on the Android main thread.
                    Single request = notificationsPresenter.api.markViewed("all", notificationsPresenter.currentTab).subscribeOn(Schedulers.io());
                    Scheduler mainThread = AndroidSchedulers.mainThread();
                    ScheduledObservable observableObserveOn = new ScheduledObservable(request, mainThread, 0);
                    NotificationsConsumer nextConsumer = new NotificationsConsumer(notificationsPresenter, 4);
                    Single observable = new ActionObservable(observableObserveOn, nextConsumer, 0);
                    NotificationsConsumer finishConsumer = new NotificationsConsumer(notificationsPresenter, 5);
                    // RxJava's ConsumerSingleObserver takes the success consumer first and the
                    // error consumer second, so presenter handler 6 gets the result and 7 gets any
                    // error.
                    ConsumerSingleObserver consumerPair = new ConsumerSingleObserver(new NotificationsConsumer(notificationsPresenter, 6), new NotificationsConsumer(notificationsPresenter, 7));
                    // Subscribes directly. A NullPointerException passes through unchanged, and
                    // any other throwable is converted by SubscribeErrors.toNullPointer and thrown.
                    try {
                        observable.subscribe(new CallbackObserver(consumerPair, finishConsumer));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable th) {
                        throw SubscribeErrors.toNullPointer(th, "subscribeActual failed", th);
                    }
                    // Adding the observer to the presenter's disposables lets the presenter
                    // dispose this request together with its other subscriptions.
                    notificationsPresenter.disposables.add(consumerPair);
                }
                break;
            default:
                break;
        }
        // Every branch, including unknown item ids, returns true.
        return true;
    }

    @Override // OnRefreshListener
    public final void onRefresh() {
        NotificationsPresenter notificationsPresenter = this.fragment.presenter;
        // loadedCount goes back to 0 before loading, the same reset that NotificationsTabListener
        // makes for a tab with no cached list.
        notificationsPresenter.loadedCount = 0;
        notificationsPresenter.loadNotifications();
    }

    @Override // ItemBinder
    public final void bindItem(Object obj, ViewHolder viewHolder, List list) {
        ItemHolder holder = (ItemHolder) viewHolder;
        ChatItemClickListener chatItemClickListener;
        switch (this.kind) {
            case 2: {
                NotificationRelease item = (NotificationRelease) obj;
                NotificationsFragment owner = this.fragment;
                int i = NotificationsFragment.pendingCount;
                owner.getClass();
                // A viewed value of 0 shows the unviewed marker; any other value hides it.
                if (item.getViewed() == 0) {
                    holder.setVisibility(R.id.unviewed, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.unviewed, View.GONE);
                }
                holder.setText(R.id.title, item.getTitle());
                // A null subtitle hides the subtitle view instead of setting its text.
                if (item.getSubtitle() != null) {
                    holder.setVisibility(R.id.subtitle, View.VISIBLE);
                    holder.setText(R.id.subtitle, item.getSubtitle());
                } else {
                    holder.setVisibility(R.id.subtitle, View.GONE);
                }
                holder.setText(R.id.date, AppSettings.formatDate(item.getDate(), false));
                holder.withView(R.id.release_poster, new TaggedCallback(22, item));
                chatItemClickListener = new ChatItemClickListener(owner, 23, item);
                break;
            }
            default: {
                NotificationComment comment = (NotificationComment) obj;
                NotificationsFragment owner = this.fragment;
                int i = NotificationsFragment.pendingCount;
                owner.getClass();
                if (comment.getViewed() == 0) {
                    holder.setVisibility(R.id.unviewed, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.unviewed, View.GONE);
                }
                holder.setText(R.id.title, comment.getTitle());
                holder.setText(R.id.comment_text, comment.getCommentText());
                // The date prefix appears only when a date exists. With one, the line reads
                // "<formatted date> к дораме <release>"; without one, just "к дораме <release>".
                holder.setText(R.id.date, (comment.getDate() != null ? AppSettings.formatDate(comment.getDate(), false) + " " : "") + "к дораме " + comment.getReleaseName());
                AppCompatImageView avatarView = (AppCompatImageView) holder.getView(R.id.user_photo);
                RequestCreator avatarRequest = Picasso.get().load(comment.getUserAvatar());
                // fit() waits until the view is measured and sizes the image to it, and
                // centerCrop() fills the view by cropping; Picasso needs fit or resize before
                // centerCrop.
                avatarRequest.fit();
                avatarRequest.centerCrop();
                avatarRequest.into(avatarView);
                AppCompatImageView posterView = (AppCompatImageView) holder.getView(R.id.release_poster);
                RequestCreator posterRequest = Picasso.get().load(comment.getReleasePoster());
                posterRequest.fit();
                posterRequest.centerCrop();
                posterRequest.into(posterView);
                chatItemClickListener = new ChatItemClickListener(owner, 24, comment);
                break;
            }
        }
        // Both branches assign chatItemClickListener, so the container always gets a listener
        // holding the fragment and the bound item.
        holder.setOnClickListener(R.id.container, chatItemClickListener);
    }
}
