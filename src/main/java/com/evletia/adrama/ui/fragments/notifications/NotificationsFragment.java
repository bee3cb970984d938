/*
 * Shows a tabbed, pull-to-refresh list of release and comment notifications, and implements the
 * view callbacks that NotificationsPresenter drives. onCreateView wires the toolbar menu, tabs,
 * refresh gesture, adapter binders and endless scroll to listener objects. Those listeners reach
 * the presenter through the package-visible presenter field. The presenter pushes state back
 * through setNotifications, addTab, updateTabCounter and the progress and loading methods.
 * tabsByKey links each tab tag to its Tab so its counter can be rewritten later, and the static
 * helpers open a release screen, open comment replies or cancel the download controller.
 */
package com.evletia.adrama.ui.fragments.notifications;

import app.callbacks.CategoryViewFactory;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.evletia.adrama.R;
import com.evletia.adrama.model.Notification;
import com.evletia.adrama.model.NotificationComment;
import com.evletia.adrama.model.NotificationRelease;
import com.evletia.adrama.presentation.notifications.NotificationsPresenter;
import com.evletia.adrama.ui.activities.comments.CommentsActivity;
import com.evletia.adrama.ui.fragments.list.ClickDispatcher;

import app.screens.ReleaseScreen;

import app.media2.MatchGroups;

import androidx.appcompat.widget.TooltipCompat;

import notification.NotificationView;

import config.ConfigBundle;

import download.DownloadController;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import moxy.presenter.InjectPresenter;


import sortmenu.BackPressHandler;

import base.BaseFragment;

import regex.RegexMatch;

public class NotificationsFragment extends BaseFragment implements NotificationView, BackPressHandler {

    @InjectPresenter
    NotificationsPresenter presenter;
    public MessageAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public TabLayout tabLayout;
    public ProgressBar progressBar;
    public Dialog loadingDialog;
    /**
     * Maps each tag passed to addTab to its TabLayout.Tab, which updateTabCounter looks up here; a
     * repeated tag replaces the earlier entry.
     */
    public final HashMap tabsByKey = new HashMap();
    public static final int pendingCount;

    static {
        pendingCount = 0;
    }

    /**
     * Marks the release notification as opened through the presenter. It then asks the presenter's
     * controller to open a ReleaseScreen built from the presenter's name and the notification's
     * release id.
     */
    public static void openRelease(NotificationsFragment notificationsFragment, NotificationRelease notificationRelease) {
        notificationsFragment.presenter.onNotificationOpened(notificationRelease);
        NotificationsPresenter notificationsPresenter = notificationsFragment.presenter;
        int releaseId = notificationRelease.getReleaseId();
        ReleaseScreen release = new ReleaseScreen(notificationsPresenter.name, releaseId);
        notificationsPresenter.controller.open(release);
    }

    /**
     * Cancels and then closes the presenter's DownloadController; onBackPressed calls this.
     */
    public static void cancelRequests(NotificationsFragment notificationsFragment) {
        DownloadController controller = notificationsFragment.presenter.controller;
        controller.cancel();
        controller.close();
    }

    /**
     * Marks the comment notification as opened, then starts CommentsActivity. The extras carry the
     * release title and id, the episode id, the parent comment id, and "replies" as the view.
     */
    public static void openComment(NotificationsFragment notificationsFragment, NotificationComment notificationComment) {
        notificationsFragment.presenter.onNotificationOpened(notificationComment);
        Intent intent = new Intent(notificationsFragment.requireContext(), CommentsActivity.class);
        intent.addFlags(65536);
        intent.putExtra("release_title", notificationComment.getReleaseName());
        intent.putExtra("release_id", notificationComment.getReleaseId());
        intent.putExtra("episode_id", notificationComment.getEpisodeId());
        intent.putExtra("comment_parent_id", notificationComment.getCommentParentId());
        intent.putExtra("view", "replies");
        notificationsFragment.startActivity(intent);
    }


    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("Уведомления");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(1, this));
        toolbar.inflateMenu(R.menu.notificatins_menu);
        // The same NotificationsListener class serves the menu, the refresh gesture and both item
        // binders. Its kind value only matters in bindItem, where 2 binds releases and any other
        // value binds comments.
        toolbar.setOnMenuItemClickListener(new NotificationsListener(this, 0));
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(new NotificationsTabListener(this));
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new NotificationsListener(this, 1));
        adapter = new MessageAdapter();
        adapter.register(new AdapterItemHolder(R.layout.item_notification_release, NotificationRelease.class, new NotificationsListener(this, 2)));
        adapter.register(new AdapterItemHolder(R.layout.item_notification_comment, NotificationComment.class, new NotificationsListener(this, 3)));
        adapter.register(new AdapterItemHolder(R.layout.item_notification, Notification.class, new CategoryViewFactory(16)));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        // loadMore in NotificationsScrollListener pages further only while the presenter is idle
        // and loadedCount is below totalCount.
        recyclerView.addOnScrollListener(new NotificationsScrollListener(this));
        progressBar = view.findViewById(R.id.progressBar);
        return view;
    }

    @Override // NotificationView
    public void setRefreshing(boolean value) {
        refreshLayout.setRefreshing(value);
    }

    @Override // NotificationView
    public void setNotifications(List messages) {
        // Replaces the whole adapter list and redraws every row; updateItem is the single-row
        // alternative.
        adapter.setItems(messages);
        adapter.notifyDataSetChanged();
    }

    @Override // NotificationView
    public void addTab(String title, String tag) {
        View view = getLayoutInflater().inflate(R.layout.item_tab, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        // Clears any tooltip on the custom tab view.
        TooltipCompat.setTooltipText(view, null);
        TabLayout.Tab newTab = tabLayout.newTab();
        newTab.setTag(tag);
        // setCustomView also updates the tab's view.
        newTab.setCustomView(view);
        // Only the first tab added is selected, because the second argument is true only while the
        // layout has no tabs.
        tabLayout.addTab(newTab, tabLayout.getTabCount() == 0);
        tabsByKey.put(tag, newTab);
    }

    @Override // NotificationView
    public void showMessage(String msg) {
        Toast.makeText(requireContext(), msg, 1).show();
    }

    @Override // NotificationView
    public void updateItem(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * Rewrites the counter in a tab title such as "Replies • 3". A count of -1 decrements the
     * first number found, so 3 gives "Replies • 2", and 1 drops the " • 1" suffix. A count of 0
     * also drops the suffix. Any other count replaces every digit run, so 5 gives "Replies • 5",
     * and a title with no digits stays as it is. An unknown tag, a tab without a custom view, or a
     * -1 on a title without "•" leaves the title unchanged.
     */
    @Override // NotificationView
    public void updateTabCounter(int count, String tag) {
        if ((TabLayout.Tab) tabsByKey.get(tag) == null) {
            return;
        }
        View customTabView = ((TabLayout.Tab) tabsByKey.get(tag)).getCustomView();
        if (customTabView == null) {
            return;
        }
        String title = ((TextView) customTabView.findViewById(R.id.title)).getText().toString();
        if (title == null) {
            return;
        }
        String temp = title;
        if (count == -1) {
            if (title.contains("•")) {
                Matcher matcher = ConfigBundle.compileMatcher("[0-9]+", "compile(...)", title, "matcher(...)");
                RegexMatch matchResult;
                // find(0) searches from the start of the title; with no match, matchResult stays
                // null and the title is kept.
                if (!matcher.find(0)) {
                    matchResult = null;
                } else {
                    matchResult = new RegexMatch(matcher, title);
                }
                if (matchResult != null) {
                    int currentCount = Integer.parseInt((String) ((MatchGroups) matchResult.groupValues()).get(0));
                    if (currentCount > 1) {
                        temp = title.replaceAll("[0-9]+", String.valueOf(currentCount - 1));
                    } else {
                        temp = title.replaceAll("\\s•\\s[0-9]+", "");
                    }
                }
            }
        } else if (count != 0) {
            temp = title.replaceAll("[0-9]+", String.valueOf(count));
        } else {
            temp = title.replaceAll("\\s•\\s[0-9]+", "");
        }
        ((TextView) customTabView.findViewById(R.id.title)).setText(temp);
    }

    @Override // NotificationView
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override // NotificationView
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override // NotificationView
    public void showLoading() {
        // Each call creates a new Dialog and stores it in loadingDialog, which hideLoading
        // dismisses.
        Dialog dialog = new Dialog(requireContext());
        loadingDialog = dialog;
        dialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override // NotificationView
    public void hideLoading() {
        // Covers the case where showLoading has not run, so loadingDialog is still null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override // sortmenu.BackPressHandler
    public boolean onBackPressed() {
        // Cancels pending downloads and reports true in every case.
        cancelRequests(this);
        return true;
    }
}
