/*
 * Shows the orders tab: a refreshable, paged list of orders split by status tabs and fed by
 * OrderPresenter through OrdersView. onCreateView builds a toolbar menu gated by permissions, then
 * the tabs, adapter and scroll listener. Tab selections go to OrderSearchListener. Toolbar clicks,
 * refresh, item clicks and activity results are handled by separate callback objects, while the
 * presenter drives what is shown.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import base.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.evletia.adrama.R;
import com.evletia.adrama.model.order.Order;
import com.evletia.adrama.presentation.order.OrderPresenter;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.fragments.list.ClickDispatcher;

import java.util.List;

import moxy.presenter.InjectPresenter;

import order.view.OrdersView;

import sortmenu.BackPressHandler;

import util.map.AppSettings;

import androidx.appcompat.widget.TooltipCompat;

public class OrderFragment extends BaseFragment implements OrdersView, BackPressHandler {
    @InjectPresenter
    OrderPresenter presenter;

    public SwipeRefreshLayout refreshLayout;

    public int statusColor;
    public ProgressBar progressBar;
    public TabLayout tabLayout;
    public MessageAdapter adapter;

    public String[] statusTitles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds a colour resource id, not a colour value. This cast requires the host activity to
        // be MainActivity.
        statusColor = ((MainActivity)requireActivity()).isNightMode() ? R.color.night_orderStatusQueue : R.color.orderStatusQueue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setTitle(R.string.menu_order);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(10, this));

        // The menu and its click listener are installed only with add_new_order. Without it the
        // toolbar has no menu items and no menu click handling.
        if(AppSettings.hasPermission("add_new_order")) {
            toolbar.inflateMenu(R.menu.order_menu);

            Menu menu = toolbar.getMenu();

            if(AppSettings.hasPermission("add_video")) {
                // The add_video and add_release items are made visible only when their own
                // permission is present.
                menu.findItem(R.id.add_video).setVisible(true);
            }
            if(AppSettings.hasPermission("add_release")) {
                menu.findItem(R.id.add_release).setVisible(true);
            }
            toolbar.setOnMenuItemClickListener(new OrderFragmentCallbacks(this));
        }

        statusTitles = getResources().getStringArray(R.array.order_status);

        // tabLayout must be assigned before the addStatusTab calls below, which use it.
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(new OrderSearchListener(this));

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OrderFragmentCallbacks(this));

        adapter = new MessageAdapter();
        adapter.addDelegate(new AdapterItemHolder(R.layout.item_order, Order.class, new OrderFragmentCallbacks(this)));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new TabLoadMoreTask(this, 3));

        progressBar = view.findViewById(R.id.progressBar);

        // "all" is added first and so starts selected. "my" is always added next, and the video
        // tabs follow only with their permissions.
        addStatusTab("Все", "all");
        addStatusTab("Мои", "my");

        if(AppSettings.hasPermission("orders_all_video")) {
            addStatusTab("Все видео", "avideo");
        }

        if(AppSettings.hasPermission("orders_my_video")) {
            addStatusTab("Мои видео", "mvideo");
        }

        return view;
    }

    /**
     * The statusCode is stored as the tab's tag, so listeners can read it from the tab instead of
     * its title.
     */
    public void addStatusTab(String title, String statusCode) {
        LayoutInflater layoutInflater = getLayoutInflater();

        // Inflating with a null parent means the layout params declared on item_tab's root are not
        // applied.
        View tabView = layoutInflater.inflate(R.layout.item_tab, null);
        TextView titleView = tabView.findViewById(R.id.title);
        titleView.setText(title);

        // Setting the tooltip to null clears any tooltip text on the custom tab view.
        TooltipCompat.setTooltipText(tabView, null);

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setTag(statusCode);
        tab.setCustomView(tabView);
        // The first tab added becomes the selected one
        tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
    }

    @Override
    public boolean onBackPressed() {
        // Leaves through the presenter's router and reports the back press as consumed.
        presenter.router.exit();
        return true;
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

    @Override
    public void showOrders(List items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Example: with 10 orders shown and 25 in items, start 10 announces 15 insertions.
     */
    @Override
    public void updateOrderRange(int start, List items) {
        adapter.setItems(items);
        // items must be the previous list with new entries starting at start. Every entry from
        // start onward is announced as inserted.
        adapter.notifyItemRangeInserted(start, items.size() - start);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNewOrder(List items) {
        // The new order must be at index 0 of items. Only that one insertion is announced.
        adapter.setItems(items);
        adapter.notifyItemInserted(0);
    }

    /**
     * Registered at construction, as the Activity Result API requires. Results go to
     * TabActivityResultListener in mode 1.
     */
    public final ActivityResultLauncher<Intent> addLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TabActivityResultListener(this,1));

}
