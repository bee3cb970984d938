/*
 * Builds the bookmarks screen from three parts: a toolbar, a ViewPager2 of WatchListFragment pages
 * joined to a TabLayout, and a login prompt shown while no token is stored. Each page learns which
 * list to show from its "extra_watch_list_id" argument. An optional "extra_default_wl" argument
 * picks the page shown first. Back presses and release openings both act through the injected
 * BookmarksPresenter, via its resourceProvider.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.crop.DialogActionListener;

import base.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evletia.adrama.R;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.bookmarks.BookmarksPresenter;
import com.evletia.adrama.ui.fragments.list.ClickDispatcher;
import com.evletia.adrama.ui.fragments.watchlist.WatchListFragment;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.AlertParams;

import moxy.MvpView;
import moxy.presenter.InjectPresenter;

import sortmenu.BackPressHandler;

import ui.pager.TabPagerAdapter;

import app.screens.ReleaseScreen;

import util.map.AppSettings;

public class BookmarksFragment extends BaseFragment implements MvpView, BackPressHandler {
    /**
     * Injected by Moxy from the field list in the binder. onBackPressed and openRelease
     * dereference it without a null check.
     */
    @InjectPresenter
    BookmarksPresenter presenter;

    @Override
    public boolean onBackPressed() {
        presenter.resourceProvider.exit();
        // Always true here after the exit call, while CatalogFragment returns false.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bookmarks, container, false);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setTitle(R.string.menu_bookmarks);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(6, this));

        final TabLayout tabLayout = view.findViewById(R.id.tabs);
        final ViewPager2 viewPager = view.findViewById(R.id.viewpager);

        // Pages belong to the child fragment manager and the view's lifecycle, and each
        // onCreateView builds a fresh adapter with fresh pages.
        final TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());

        // on the first page show bookmarks
        final Fragment fragment = new WatchListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_watch_list_id", 6);
        fragment.setArguments(bundle);
        // fragments and titles are filled in step, so index i of one list matches index i of the
        // other.
        adapter.fragments.add(fragment);
        adapter.titles.add("Избранное");

        // add list in viewpager
        final String[] watchList = getResources().getStringArray(R.array.watch_list);
        final int[] watchListID = getResources().getIntArray(R.array.watch_list_id);
        // Index 0 and the last two array entries get no page here. With seven names, i runs from 1
        // to 4, giving four pages after the first and five in all. watch_list_id needs at least
        // watch_list.length - 2 entries, or the read throws.
        for (int i = 1; i < watchList.length - 2; i++) {
            final int listID = watchListID[i];
            final Fragment mFragment = new WatchListFragment();
            bundle = new Bundle();
            bundle.putInt("extra_watch_list_id", listID);
            mFragment.setArguments(bundle);
            adapter.fragments.add(mFragment);
            adapter.titles.add(watchList[i]);
        }

        viewPager.setAdapter(adapter);

        // open page if it exists
        if (getArguments() != null && getArguments().getString("extra_default_wl") != null) {
            // The argument holds a page index as a string. A non-numeric value makes parseInt
            // throw NumberFormatException. Passing false switches pages without the scroll
            // animation.
            viewPager.setCurrentItem(
                    Integer.parseInt(getArguments().getString("extra_default_wl")), false);
        }

        viewPager.setOffscreenPageLimit(1);

        // Tab text comes from watchList[position], not from adapter.titles. Tab 0 therefore shows
        // watchList[0] rather than the first page's title, while tab i for i ≥ 1 matches the page
        // built from watchList[i].
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(watchList[position])
        ).attach();

        // Shown on every view creation while no account token is stored (bookmarks need a login). The positive button goes
        // through DialogActionListener with code 9.
        if (AppSettings.getToken().isEmpty()) {
            final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireContext(), R.style.AlertDialogCustom);
            final AlertParams params = dialogBuilder.params;
            params.message = "Закладки доступны только авторизованным пользователям";
            params.cancelable = true;
            dialogBuilder.setNegativeButton("Закрыть", null);
            dialogBuilder.setPositiveButton("Регистрация", new DialogActionListener(9, this));
            dialogBuilder.show();
        }

        return view;
    }

    /**
     * Opens the given release through resourceProvider, pairing it in the ReleaseScreen with the
     * presenter's sectionName.
     */
    public void openRelease(Release release) {
        final BookmarksPresenter presenter = this.presenter;
        final ReleaseScreen screen = new ReleaseScreen(presenter.sectionName, release);
        presenter.resourceProvider.navigateTo(screen);
    }
}
