/*
 * Handles the catalog tab's pull-to-refresh and its toolbar menu, acting on the fragment's
 * presenter and child fragment manager. A refresh resets paging and reloads from the start. The
 * search item opens a MainTabScreen that carries the current query, and the filter item shows the
 * filter sheet.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.view.MenuItem;
import android.view.View;

import app.sheets.CatalogFilterSheet;
import app.screens.MainTabScreen;

import com.evletia.adrama.R;
import com.evletia.adrama.presentation.catalog.CatalogPresenter;

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class CatalogFragmentListener implements OnMenuItemClickListener, OnRefreshListener {

    public final CatalogFragment fragment;

    public CatalogFragmentListener(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {

        CatalogPresenter presenter = fragment.presenter;
        // Paging and the item list are reset before loadCatalog, so the reload starts from the
        // first page instead of appending to the old list.
        presenter.page = 0;
        presenter.pageCount = 0;
        presenter.items.clear();
        presenter.loadCatalog();


        fragment.progressBar.setVisibility(View.GONE);

    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {

        CatalogFragment fragment = this.fragment;

        int itemId = item.getItemId();
        if (itemId ==  R.id.menu_search) {
            CatalogPresenter presenter = fragment.presenter;
            presenter.resourceProvider.d(new MainTabScreen(presenter.query, 7));
            return true;
        }
        else if (itemId ==  R.id.menu_filter) {
            new CatalogFilterSheet().show(fragment.getChildFragmentManager(), "FILTER");
            return true;
        }

        // Any other menu id is still reported as handled.
        return true;
    }
}
