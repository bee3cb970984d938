/*
 * Shows the home tab as a refreshable, wrapping list of categories, horizontal carousels and
 * releases, filled by HomePresenter through the HomeView callbacks. onCreateView builds the
 * toolbar, the adapter delegates and the paging scroll listener. onViewCreated then hooks a layout
 * listener onto the recycler view, so it depends on onCreateView having run first. The presenter
 * pushes items, progress, errors and badge counts back into the views kept in the public fields.
 * The static open helpers register the badge and then navigate through presenter.api.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import app.download.HomeLayoutListener;
import app.media.CompositeBinder;
import app.screens.ListScreen;
import app.ui.MultiCallback;
import app.ui.helpers.DispatchRunnable;

import base.AuthFragment;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.evletia.adrama.R;
import com.evletia.adrama.model.Category;
import com.evletia.adrama.model.CustomList;
import com.evletia.adrama.model.NewEpisode;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseHorizontalPoster;
import com.evletia.adrama.model.together.Room;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;
import com.evletia.adrama.presentation.home.HomePresenter;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;

import home.HomeView;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

import sortmenu.BackPressHandler;

import app.prefs.PrefsUtils;

import util.map.AppSettings;

public class HomeFragment extends AuthFragment implements HomeView, BackPressHandler {
    @InjectPresenter
    HomePresenter presenter;

    public TextView notifBadge;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public MessageAdapter adapter;
    public RecyclerView recyclerView;
    public TextView errorView;

    /**
     * Card width in pixels, kept across recreation under the "cardwidth" key.
     */
    public int cardWidth;
    /** Measured width of the list, set once by HomeLayoutListener. */
    public int availableWidth;

    public final PlayerLeaveReceiver notifCountListener = new PlayerLeaveReceiver(this,0);
    public int pendingCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the width is 120 dp converted to pixels. After recreation it is
        // whatever onSaveInstanceState stored, so a width changed at runtime survives rotation.
        cardWidth = savedInstanceState != null ? savedInstanceState.getInt("cardwidth") : AppSettings.dpToPx(120);
    }

    @Override
    public void onResume() {
        // Runs on every resume, not only the first, and before super.onResume, so the tabs are
        // reloaded each time the screen returns.
        presenter.loadTabs();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back.
        outState.putInt("cardwidth", cardWidth);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recyclerView was assigned in onCreateView, which the framework runs before
        // onViewCreated, so it is set here.
        ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();

        // Adding a listener to an observer that is no longer alive throws IllegalStateException,
        // so registration is skipped in that case.
        if (viewTreeObserver.isAlive()) {
            // The listener is given the exact observer it was registered on.
            viewTreeObserver.addOnGlobalLayoutListener(new HomeLayoutListener(this, viewTreeObserver));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_refresh, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setTitle(R.string.menu_home);
        toolbar.setNavigationOnClickListener(new HomeClickListener(this, 0));
        toolbar.inflateMenu(R.menu.menu_search);

        // The notification menu exists only for a non-empty token. Without it, menu_notif is
        // absent and notifBadge stays null, which the badge methods check for.
        if(!AppSettings.getToken().isEmpty()){
            toolbar.inflateMenu(R.menu.notif_menu);
        }

        toolbar.setOnMenuItemClickListener(new HomeFragmentCallbacks(this, 1));

        Menu menu = toolbar.getMenu();

        // findItem would return null and this call would throw if the inflated menus lacked
        // menu_filter.
        menu.findItem(R.id.menu_filter).setVisible(false);

        MenuItem item = menu.findItem(R.id.menu_notif);
        if (item != null) {
            View container2 = item.getActionView();
            // The badge container and the navigation icon share HomeClickListener and differ only
            // by the second argument, 1 here and 0 above.
            container2.findViewById(R.id.container).setOnClickListener(new HomeClickListener(this, 1));
            notifBadge = container2.findViewById(R.id.notif_badge);
        }

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new HomeFragmentCallbacks(this, 2));

        progressBar = view.findViewById(R.id.progressBar);
        errorView = view.findViewById(R.id.error);

        adapter = new MessageAdapter();

        // Category rows get their own delegate. The horizontal item kinds below are grouped into
        // one CompositeBinder delegate.
        adapter.addDelegate(new AdapterItemHolder(R.layout.item_category, Category.class, new HomeFragmentCallbacks(this, 3)));

        CompositeBinder binder = new CompositeBinder();

        // Release is bound twice: here in the composite with MultiCallback's last flag false, and
        // again below as a top-level delegate with the flag true.
        binder.holders.add(new AdapterItemHolder(R.layout.item_release_horizontal, Release.class, new MultiCallback(5, this, false)));
        binder.holders.add(new AdapterItemHolder(R.layout.item_custom_list_horizontal, CustomList.class, new HomeFragmentCallbacks(this, 4)));
        binder.holders.add(new AdapterItemHolder(R.layout.item_release_horizontal_poster, ReleaseHorizontalPoster.class, new HomeFragmentCallbacks(this, 5)));
        binder.holders.add(new AdapterItemHolder(R.layout.item_new_episode, NewEpisode.class, new HomeFragmentCallbacks(this, 6)));
        binder.holders.add(new AdapterItemHolder(R.layout.item_room_horizontal, Room.class, new HomeFragmentCallbacks(this, 7)));

        adapter.addDelegate(binder);

        adapter.addDelegate(new AdapterItemHolder(R.layout.item_release, Release.class, new MultiCallback(5,
                this, true)));

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(requireContext());
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(5);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The same TabLoadMoreTask class pages this list with mode 2. The order and room tabs use
        // modes 3 and 4.
        TabLoadMoreTask scrollListener = new TabLoadMoreTask(this, 2);
        recyclerView.addOnScrollListener(scrollListener);

        return view;
    }

    @Override
    public BaseReleaseActionPresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the back press as consumed after leaving through the presenter's
        // api.
        presenter.api.exit();
        return true;
    }

    @Override
    public void showNetworkErrorMessage(String message) {
        // A null message falls back to the generic network_error string.
        showMessage(message != null ? message : getString(R.string.network_error));

        // The error view shows the data_error text followed by a fixed Russian hint suggesting a
        // VPN. The list is then emptied so no stale rows remain next to it.
        errorView.setText(getString(R.string.data_error) + ".\nПопробуйте использовать VPN, если с интернетом нет никаких проблем.");
        errorView.setVisibility(View.VISIBLE);

        adapter.setItems(new ArrayList<>());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCategories(ArrayList items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Example: with 20 items shown and a new list of 30, position 20 announces 10 insertions at
     * rows 20 to 29.
     */
    @Override
    public void showMoreItems(ArrayList items, int position) {
        adapter.setItems(items);
        // The whole list is replaced; every entry from position on is announced as inserted.
        adapter.notifyItemRangeInserted(position, items.size() - position);
    }

    @Override
    public void showTabItems(ArrayList items, int position) {
        adapter.setItems(items);
        // Only the row at position is rebound, so changes elsewhere in items are not shown until
        // those rows are rebound.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showRestartAppMessage() {
        // The posted runnable is skipped when the fragment is detached, because getActivity would
        // then be null.
        if(getActivity() != null && getContext() != null) {
            getActivity().runOnUiThread(new DispatchRunnable(21, this));
        }
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshing(boolean value) {
        refreshLayout.setRefreshing(value);
    }

    /**
     * The launcher is registered in a field initializer because the Activity Result API requires
     * registration before the fragment reaches STARTED. Results go to HomeFragmentCallbacks in
     * mode 0.
     */
    public final ActivityResultLauncher<Intent> playerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeFragmentCallbacks(this, 0));

    /**
     * The screen key is "collection_" plus the list id, e.g. id "42" gives "collection_42".
     * registerBadge runs before navigation.
     */
    public static void openCustomList(HomeFragment fragment, CustomList list) {
        HomePresenter presenter = fragment.presenter;
        String id = list.getId();
        String title = list.getTtitle();
        presenter.registerBadge();
        String key = PrefsUtils.concat("collection_", id);
        // presenter.category becomes the parent key of the new list screen.
        String parentKey = presenter.category;
        ListScreen screen = new ListScreen(parentKey, key, title);
        presenter.api.navigateTo(screen);
    }

    /**
     * Follows the same steps as openCustomList but with the "category_" prefix, e.g. id "7" gives
     * "category_7".
     */
    public static void openCategory(HomeFragment fragment, Category category) {
        HomePresenter presenter = fragment.presenter;
        String id = category.getId();
        String title = category.getTitle();
        presenter.registerBadge();
        String key = PrefsUtils.concat("category_", id);
        String parentKey = presenter.category;
        ListScreen screen = new ListScreen(parentKey, key, title);
        presenter.api.navigateTo(screen);
    }

    /**
     * Starts the shared player for a room with its id and password as int extras. Its result comes
     * back through playerLauncher.
     */
    public void openPlayer(int roomId, int password) {
        Intent intent = new Intent(requireActivity(), TogetherPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("room_id", roomId);
        intent.putExtra("password", password);
        playerLauncher.launch(intent);
    }

    @Override
    public void showNotificationsBadge(int count) {
        // notifBadge is null when the notification menu was not inflated, so the count is dropped.
        if(notifBadge == null) return;

        notifBadge.setText(String.valueOf(count));
        notifBadge.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotificationsBadge() {
        if(notifBadge == null) return;

        notifBadge.setVisibility(View.GONE);
    }
}
