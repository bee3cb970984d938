/*
 * Shows a person's releases as a grid split into role tabs, driven by a Moxy PersonPresenter
 * through the PersonView callbacks. onCreateView reads the Person from the "extra_data" argument,
 * titles the toolbar, and sends tab selection, pull-to-refresh and scrolling to the presenter's
 * selectTab, reload and loadMore. The presenter answers by adding tabs through addPerson, showing
 * or hiding the progress bar and replacing the list in showReleases. Opening or saving a release
 * goes to presenter.openRelease, and the back key leaves through the presenter's router.
 */
package com.evletia.adrama.ui.fragments.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.TooltipCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.evletia.adrama.R;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.staff.Person;
import com.evletia.adrama.presentation.person.PersonPresenter;
import com.evletia.adrama.ui.fragments.list.ClickDispatcher;
import com.evletia.adrama.ui.items.AutofitRecyclerView;

import java.util.List;

import adapter.MessageAdapter;

import app.media.ReleaseActionListener;
import app.media.ReleaseBinder;
import app.player.touch.InfiniteScrollListener;
import app.presenter.PersonView;

import base.BaseFragment;

import moxy.presenter.InjectPresenter;

import sortmenu.BackPressHandler;

/**
 * A person of a cast or crew (reached from the staff list and the release details): the releases
 * the person took part in, one tab per role. A release opens its details.
 */
public class PersonFragment extends BaseFragment implements PersonView, BackPressHandler, ReleaseActionListener {

    /**
     * Assigned by Moxy through PersonPresenterField.bind; every listener below reads this field
     * when its event fires, not when it is set up.
     */
    @InjectPresenter
    public PersonPresenter presenter;

    /**
     * Recreated on each onCreateView, so these references always point into the current view.
     */
    public MessageAdapter adapter;
    public TabLayout tabLayout;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;

    /**
     * Back to the previous screen (the toolbar's arrow, ClickDispatcher 2).
     */
    public static void reload(PersonFragment fragment) {
        // The same exit as onBackPressed; static, so it takes the fragment as an argument.
        fragment.presenter.router.exit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        // A missing "extra_data" value leaves person null, and the next line then throws a
        // NullPointerException.
        Person person = requireArguments().getParcelable("extra_data");
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // getEname is used only when getName is null; an empty but non-null name is still shown.
        toolbar.setTitle(person.getName() != null ? person.getName() : person.getEname());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(2, this));

        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the role code set in addPerson; a tab added without a tag would throw
                // here.
                presenter.selectTab(tab.getTag().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(() -> {
            // The progress bar shows the load instead of the pull indicator.
            refreshLayout.setRefreshing(false);
            presenter.reload();
        });
        progressBar = view.findViewById(R.id.progressBar);

        adapter = new MessageAdapter();
        // The binder is given this fragment, which implements ReleaseActionListener, so onOpen and
        // onSave below are its targets.
        adapter.register(new ReleaseBinder(this));
        AutofitRecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new InfiniteScrollListener() {
            @Override
            public void loadMore() {
                // There is no guard here: every loadMore call from the scroll listener reaches the
                // presenter.
                presenter.loadMore();
            }
        });
        return view;
    }

    @Override
    public void showError(String desc) {
        // A null description falls back to the generic network error string.
        Toast.makeText(requireContext(), desc == null ? getString(R.string.network_error) : desc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReleases(List releases) {
        // Replaces the whole list and redraws every row; no difference to the old list is
        // computed.
        adapter.setItems(releases);
        adapter.notifyDataSetChanged();
    }

    /**
     * A role tab; the first one added is selected.
     */
    @Override
    public void addPerson(String name, String code) {
        // Inflated without a parent, so the root layout params of item_tab are not applied.
        View tabView = getLayoutInflater().inflate(R.layout.item_tab, null);
        ((TextView) tabView.findViewById(R.id.title)).setText(name);
        TooltipCompat.setTooltipText(tabView, null);
        TabLayout.Tab tab = tabLayout.newTab();
        // This code is what onTabSelected hands to presenter.selectTab.
        tab.setTag(code);
        tab.setCustomView(tabView);
        // Selects only when the layout has no tab yet, so the first role added becomes current;
        // the listener is already attached, so that selection calls presenter.selectTab at once.
        // Example: roles A then B are added, A is selected and selectTab runs once, with A's code.
        tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
    }

    @Override
    public void onOpen(Release release) {
        presenter.openRelease(release);
    }

    @Override
    public void onSave(Release release) {
        // Saving a release opens its details, the same as a tap.
        presenter.openRelease(release);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true on every call, so the back press never reaches the default handling.
        presenter.router.exit();
        return true;
    }
}
