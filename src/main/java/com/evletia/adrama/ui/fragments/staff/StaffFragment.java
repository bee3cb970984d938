/*
 * Shows a paged staff list that mixes StaffTitle category headers and Person rows in one adapter.
 * onCreateView sets up the toolbar, a SwipeRefreshLayout used only as a loading indicator, and a
 * StaffPaginationListener that asks for more pages as the list scrolls. The presenter pushes state
 * back through setLoading, showMessage and showStaff.
 */
package com.evletia.adrama.ui.fragments.staff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.CategoryViewFactory;
import app.frame.TaggedCallback;
import app.screens.PersonScreen;
import app.staff.StaffView;

import base.BaseFragment;

import com.evletia.adrama.R;
import com.evletia.adrama.model.staff.Person;
import com.evletia.adrama.model.staff.StaffTitle;
import com.evletia.adrama.presentation.staff.StaffPresenter;
import com.evletia.adrama.ui.fragments.list.ClickDispatcher;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import sortmenu.BackPressHandler;

public class StaffFragment extends BaseFragment implements StaffView, BackPressHandler {

    public static final int INITIAL_PAGE = 0;
    public MessageAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    @InjectPresenter
    StaffPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_refresh, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("\u0410\u043a\u0442\u0451\u0440\u044b");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(5, this));

        swipeRefresh = view.findViewById(R.id.refresh);
        // Pull-to-refresh is turned off; the refresh indicator is only driven through setLoading.
        swipeRefresh.setEnabled(false);

        adapter = new MessageAdapter();
        // StaffTitle and Person items each get their own row layout, so the list passed to
        // showStaff can hold both types.
        adapter.register(new AdapterItemHolder(R.layout.item_category, StaffTitle.class, new CategoryViewFactory(20)));
        adapter.register(new AdapterItemHolder(R.layout.item_person_list, Person.class, new TaggedCallback(25, this)));

        View recyclerView = view.findViewById(R.id.recyclerView);
        ((RecyclerView) recyclerView).setAdapter(adapter);
        ((RecyclerView) recyclerView).addOnScrollListener(new StaffPaginationListener(this));

        return view;
    }

    /**
     * Pushes a PersonScreen, built from the presenter's name and the tapped Person, to the router.
     */
    public static void openPerson(StaffFragment fragment, Person person) {
        StaffPresenter presenter = fragment.presenter;
        PersonScreen screen = new PersonScreen(presenter.name, person);
        presenter.router.d(screen);
    }

    /**
     * Calls the same router method as onBackPressed; no data is loaded again here.
     */
    public static void reload(StaffFragment fragment) {
        fragment.presenter.router.c();
    }

    @Override
    public void setLoading(boolean loading) {
        swipeRefresh.setRefreshing(loading);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showStaff(ArrayList holder) {
        // Each call replaces the whole list and redraws every row.
        adapter.setItems(holder);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressed() {
        presenter.router.c();
        return true;
    }
}
