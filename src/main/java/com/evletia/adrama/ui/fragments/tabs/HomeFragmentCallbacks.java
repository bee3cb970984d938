/*
 * Acts as the home fragment's shared callback for pull-to-refresh, card sizing, list item binding,
 * toolbar menu clicks and an activity result. Only bindItem reads the mode: each value picks which
 * model the list row holds (room, new episode, horizontal poster, custom list or category header),
 * and the row's views and click targets are filled from it. Menu clicks and the poster and episode
 * tap handlers go through the fragment's presenter, which registers a badge and then navigates.
 * The activity result registers the fragment's player-leave receiver for a broadcast action.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.content.IntentFilter;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import app.ui.dispatch.ActionClickListener;

import androidx.activity.result.ActivityResultCallback;

import adapter.ItemBinder;
import adapter.ClickAction;
import adapter.ViewHolder;

import app.ui.ChatItemClickListener;

import com.google.android.material.tabs.TabLayout;
import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.Category;
import com.evletia.adrama.model.CustomList;
import com.evletia.adrama.model.NewEpisode;
import com.evletia.adrama.model.ReleaseHorizontalPoster;
import com.evletia.adrama.model.Tab;
import com.evletia.adrama.model.together.Room;
import com.evletia.adrama.presentation.home.HomePresenter;

import androidx.appcompat.widget.TooltipCompat;

import net.rx.call.ItemHolder;

import java.util.List;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.frame.TaggedCallback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import app.screens.MainTabScreen;


import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;

import app.download.RoomImageLoader;
import app.download.SystemApiCompat;

/**
 * One instance per mode; both fields are fixed at construction, so each kind of row needs its own
 * object.
 */
public final class HomeFragmentCallbacks implements ActivityResultCallback, OnMenuItemClickListener, OnRefreshListener, ItemBinder, ClickAction {
    public final int mode;
    public final HomeFragment fragment;

    public HomeFragmentCallbacks(HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.fragment = homeFragment;
    }

    @Override
    public final void onRefresh() {
        HomeFragment homeFragment = this.fragment;
        // Pull-to-refresh reloads through the presenter and hides any earlier error view at once,
        // before the reload's outcome is known.
        homeFragment.presenter.reload();
        homeFragment.errorView.setVisibility(View.GONE);
    }

    @Override
    public final void bindView(View view2) {
        CardView cardView = (CardView) view2;
        HomeFragment homeFragment = this.fragment;
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        // Every card gets the fragment's precomputed cardWidth, so cards in a row share one width
        // whatever their layout says; the view must be a CardView or the cast throws.
        layoutParams.width = homeFragment.cardWidth;
        cardView.setLayoutParams(layoutParams);
    }

    // The mode selects which kind of home screen item is bound.
    @Override
    public final void bindItem(Object obj, ViewHolder viewHolder, List list) {
        // Each case casts obj and viewHolder to the types its mode expects, so a mismatch throws
        // ClassCastException; the list argument is not read.
        HomeFragment homeFragment = this.fragment;
        switch (this.mode) {
            default:
                Room room = (Room) obj;
                ((ItemHolder) viewHolder).setText(R.id.itemName, room.getName());
                ItemHolder itemHolder = (ItemHolder) viewHolder;
                itemHolder.setText(R.id.itemWatchers, String.valueOf(room.getWatchers()));
                // Optional lines show only when their text is non-null, and each branch sets
                // visibility explicitly so the outcome never depends on what the holder showed
                // before.
                if (room.getEpisodeTitle() != null) {
                    itemHolder.setText(R.id.itemEpisode, room.getEpisodeTitle());
                    itemHolder.setVisibility(R.id.itemEpisode, View.VISIBLE);
                } else {
                    itemHolder.setVisibility(R.id.itemEpisode, View.GONE);
                }
                if (room.getTranslationTitle() != null) {
                    itemHolder.setText(R.id.itemTranslation, room.getTranslationTitle());
                    itemHolder.setVisibility(R.id.itemTranslation, View.VISIBLE);
                } else {
                    itemHolder.setVisibility(R.id.itemTranslation, View.GONE);
                }
                // Only isPrivate() == 1 shows the private marker; 0 or any other value hides it.
                if (room.isPrivate() == 1) {
                    itemHolder.setVisibility(R.id.privateRoom, View.VISIBLE);
                } else {
                    itemHolder.setVisibility(R.id.privateRoom, View.GONE);
                }
                // One loader type fills both images, told apart by its second argument: 0 for the
                // poster, 1 for the avatar.
                itemHolder.withView(R.id.itemPoster, new RoomImageLoader(room, 0));
                itemHolder.withView(R.id.avatar, new RoomImageLoader(room, 1));
                itemHolder.setText(R.id.username, room.getUsername());
                itemHolder.setClickListener(R.id.container, new ChatItemClickListener(homeFragment, 29, room));
                // The bar takes the room's raw progress value, so it relies on that value already
                // fitting the bar's range.
                int videoProgress = room.getVideoProgress();
                ((ProgressBar) itemHolder.findView(R.id.progress)).setProgress(videoProgress);
                return;
            case 6:
                NewEpisode newEpisode = (NewEpisode) obj;
                ItemHolder itemHolder2 = (ItemHolder) viewHolder;
                itemHolder2.setText(R.id.itemName, newEpisode.getName());
                itemHolder2.setText(R.id.itemTranslation, newEpisode.getTranslationTitle());
                itemHolder2.setClickListener(R.id.container, new MultiActionHandler(homeFragment, 1, newEpisode));
                // When translationType is 0 or more it picks the badge: 1 shows subtitles, 2 shows
                // voice, anything else shows neither. A negative type falls back to the title
                // text: the Russian word for subtitles gives the subtitle badge, the word for
                // original gives neither, and any other title gives voice. Example: type -1 with a
                // title containing neither word shows the voice badge.
                if (newEpisode.getTranslationType() >= 0) {
                    if (newEpisode.getTranslationType() == 1) {
                        itemHolder2.setVisibility(R.id.itemSubtitle, View.VISIBLE);
                        itemHolder2.setVisibility(R.id.itemVoice, View.GONE);
                    } else if (newEpisode.getTranslationType() == 2) {
                        itemHolder2.setVisibility(R.id.itemSubtitle, View.GONE);
                        itemHolder2.setVisibility(R.id.itemVoice, View.VISIBLE);
                    } else {
                        itemHolder2.setVisibility(R.id.itemSubtitle, View.GONE);
                        itemHolder2.setVisibility(R.id.itemVoice, View.GONE);
                    }
                } else if (newEpisode.getTranslationTitle().contains("Субтитры")) {
                    itemHolder2.setVisibility(R.id.itemSubtitle, View.VISIBLE);
                    itemHolder2.setVisibility(R.id.itemVoice, View.GONE);
                } else if (newEpisode.getTranslationTitle().contains("Оригинал")) {
                    itemHolder2.setVisibility(R.id.itemSubtitle, View.GONE);
                    itemHolder2.setVisibility(R.id.itemVoice, View.GONE);
                } else {
                    itemHolder2.setVisibility(R.id.itemSubtitle, View.GONE);
                    itemHolder2.setVisibility(R.id.itemVoice, View.VISIBLE);
                }
                AppCompatImageView appCompatImageView = (AppCompatImageView) itemHolder2.findView(R.id.itemPreview);
                // Picasso loads the preview asynchronously, scaled to 420 by 250 and
                // center-cropped so it fills that box without distortion.
                RequestCreator imageRequest = Picasso.get().load(newEpisode.getPreview());
                imageRequest.resize(420, 250);
                imageRequest.centerCrop();
                imageRequest.into(appCompatImageView);
                // A non-null episode is padded with one space on each side, so "12" becomes " 12
                // "; null sets an empty text rather than leaving the old one.
                itemHolder2.setText(R.id.itemEpisode, newEpisode.getEpisode() != null ? " " + newEpisode.getEpisode() + " " : "");
                return;
            case 5:
                // Horizontal poster: the preview is filled through a tagged callback, and a tap
                // opens the release through MultiActionHandler mode 0.
                ReleaseHorizontalPoster releaseHorizontalPoster = (ReleaseHorizontalPoster) obj;
                ItemHolder itemHolder3 = (ItemHolder) viewHolder;
                itemHolder3.withView(R.id.itemPreview, new TaggedCallback(29, releaseHorizontalPoster));
                itemHolder3.setClickListener(R.id.container, new MultiActionHandler(homeFragment, 0, releaseHorizontalPoster));
                if (releaseHorizontalPoster.getTitle() != null) {
                    itemHolder3.setVisibility(R.id.itemTitle, View.VISIBLE);
                    itemHolder3.setVisibility(R.id.itemSubtitle, View.VISIBLE);
                    itemHolder3.setVisibility(R.id.gradient, View.VISIBLE);
                    itemHolder3.setText(R.id.itemTitle, releaseHorizontalPoster.getTitle());
                    itemHolder3.setText(R.id.itemSubtitle, releaseHorizontalPoster.getStitle());
                }
                // Title, subtitle and gradient are all hidden only when both texts are null;
                // otherwise the gradient shows and each line shows just when its own text is
                // non-null. Example: a title with a null stitle gives a visible title and a hidden
                // subtitle.
                if (releaseHorizontalPoster.getTitle() == null && releaseHorizontalPoster.getStitle() == null) {
                    itemHolder3.setVisibility(R.id.itemTitle, View.GONE);
                    itemHolder3.setVisibility(R.id.itemSubtitle, View.GONE);
                    itemHolder3.setVisibility(R.id.gradient, View.GONE);
                    return;
                }
                itemHolder3.setVisibility(R.id.gradient, View.VISIBLE);
                if (releaseHorizontalPoster.getTitle() != null) {
                    itemHolder3.setVisibility(R.id.itemTitle, View.VISIBLE);
                    itemHolder3.setText(R.id.itemTitle, releaseHorizontalPoster.getTitle());
                } else {
                    itemHolder3.setVisibility(R.id.itemTitle, View.GONE);
                }
                if (releaseHorizontalPoster.getStitle() != null) {
                    itemHolder3.setVisibility(R.id.itemSubtitle, View.VISIBLE);
                    itemHolder3.setText(R.id.itemSubtitle, releaseHorizontalPoster.getStitle());
                    return;
                }
                itemHolder3.setVisibility(R.id.itemSubtitle, View.GONE);
                return;
            case 4:
                // Custom list: the same title, subtitle and gradient rules as the poster case, but
                // the tap goes to a ChatItemClickListener instead of opening a release.
                CustomList customList = (CustomList) obj;
                ItemHolder itemHolder4 = (ItemHolder) viewHolder;
                itemHolder4.withView(R.id.itemPreview, new TaggedCallback(28, customList));
                itemHolder4.setClickListener(R.id.container, new ChatItemClickListener(homeFragment, 28, customList));
                if (customList.getTitle() == null && customList.getStitle() == null) {
                    itemHolder4.setVisibility(R.id.itemTitle, View.GONE);
                    itemHolder4.setVisibility(R.id.itemSubtitle, View.GONE);
                    itemHolder4.setVisibility(R.id.gradient, View.GONE);
                    return;
                }
                itemHolder4.setVisibility(R.id.gradient, View.VISIBLE);
                if (customList.getTitle() != null) {
                    itemHolder4.setVisibility(R.id.itemTitle, View.VISIBLE);
                    itemHolder4.setText(R.id.itemTitle, customList.getTitle());
                } else {
                    itemHolder4.setVisibility(R.id.itemTitle, View.GONE);
                }
                if (customList.getStitle() != null) {
                    itemHolder4.setVisibility(R.id.itemSubtitle, View.VISIBLE);
                    itemHolder4.setText(R.id.itemSubtitle, customList.getStitle());
                    return;
                }
                itemHolder4.setVisibility(R.id.itemSubtitle, View.GONE);
                return;
            case 3:
                // Category header: the title and the more button each hide when unused, and the
                // more button passes the category to its own click handler.
                Category category = (Category) obj;
                if (category.getTitle() == null) {
                    ((ItemHolder) viewHolder).setVisibility(R.id.title, View.GONE);
                } else {
                    ((ItemHolder) viewHolder).setVisibility(R.id.title, View.VISIBLE);
                    ((ItemHolder) viewHolder).setText(R.id.title, category.getTitle());
                }
                if (category.getMore()) {
                    ImageButton imageButton = (ImageButton) ((ItemHolder) viewHolder).findView(R.id.more);
                    imageButton.setVisibility(View.VISIBLE);
                    imageButton.setOnClickListener(new ActionClickListener(homeFragment, 11, category));
                } else {
                    ((ItemHolder) viewHolder).setVisibility(R.id.more, View.GONE);
                }
                LinearLayout linearLayout = (LinearLayout) ((ItemHolder) viewHolder).findView(R.id.tab_container);
                // A category with tabs keeps at most one tab strip in the container, found by a
                // tag equal to the category id. If this category's strip is already there it is
                // left untouched, so the tab the user chose survives a rebind.
                if (category.getTabs() != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                    TabLayout tabLayout = (TabLayout) linearLayout.findViewWithTag(category.getId());
                    if (tabLayout == null) {
                        // The container holds only tab strips: another category's goes first.
                        linearLayout.removeAllViews();
                        // Inflated without a parent and added to the container afterwards; its tag
                        // is set before the tabs so the next bind can find it.
                        tabLayout = (TabLayout) homeFragment.getLayoutInflater().inflate(R.layout.item_tab_layout, (ViewGroup) null);
                        tabLayout.setTag(category.getId());
                        for (Tab tab : category.getTabs()) {
                            View inflate2 = homeFragment.getLayoutInflater().inflate(R.layout.item_tab, (ViewGroup) null);
                            ((TextView) inflate2.findViewById(R.id.title)).setText(tab.getTitle());
                            // Passing null clears any tooltip on the custom tab view.
                            TooltipCompat.setTooltipText(inflate2, null);
                            TabLayout.Tab searchEvent = tabLayout.newTab();
                            searchEvent.setTag(tab.getId());
                            // setCustomView also updates the tab's view.
                            searchEvent.setCustomView(inflate2);
                            // The tab count is 0 only while the first tab is added, so the first
                            // tab starts selected and later ones do not.
                            tabLayout.addTab(searchEvent, tabLayout.getTabCount() == 0);
                        }
                        // The listener is attached only after all tabs exist, so selecting the
                        // first tab during construction sends nothing to the presenter; later
                        // selections send the category id and the tab's tag.
                        tabLayout.addOnTabSelectedListener(new CategoryTabListener(homeFragment, category));
                        linearLayout.addView(tabLayout);
                        return;
                    }
                    return;
                }
                // No tabs: the container is hidden, but its old children are kept.
                linearLayout.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        HomeFragment homeFragment = this.fragment;
        // Search and notifications each register the badge and open the main tab screen, with
        // index 7 and 5 respectively; the item ids differ, so at most one branch runs.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_search) {
            HomePresenter homePresenter2 = homeFragment.presenter;
            homePresenter2.registerBadge();
            homePresenter2.api.navigateTo(new MainTabScreen(homePresenter2.category, 7));
        }
        if (itemId == R.id.menu_notif) {
            HomePresenter homePresenter = homeFragment.presenter;
            homePresenter.registerBadge();
            homePresenter.api.navigateTo(new MainTabScreen(homePresenter.category, 5));
        }
        // Every item, including unmatched ones, is reported as handled.
        return true;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result value is ignored; each delivered result registers the fragment's
        // notifCountListener for the player-leave broadcast action.
        int sdkInt = Build.VERSION.SDK_INT;
        PlayerLeaveReceiver playerLeaveReceiver = this.fragment.notifCountListener;
        // From API 26 registration goes through a compatibility helper, while older versions call
        // registerReceiver directly; both register on App.instance rather than on the fragment.
        if (sdkInt >= 26) {
            SystemApiCompat.registerPlayerLeaveReceiver(App.instance, playerLeaveReceiver, new IntentFilter("action.togetherplayer.leave"));
        } else {
            App.instance.registerReceiver(playerLeaveReceiver, new IntentFilter("action.togetherplayer.leave"));
        }
    }
}
