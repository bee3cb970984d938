/*
 * Shows the watch-together rooms tab: a refreshable, paged list of a totals row and room rows,
 * driven by RoomPresenter through RoomView. loadRoomsPage fetches a page on the I/O scheduler and
 * hands the side effect, final action, success and error to RoomPresenterTask objects in modes 3
 * to 6. applyFilters compares an incoming filter map with presenter.filters and reloads only when
 * it differs. The isPrivateRoom field is shared state: loadRoomsPage resets it and showRoomDetails
 * passes it to the add-room sheet. Bottom sheets for adding a room and filtering are shown on the
 * child fragment manager.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import app.callbacks.CategoryViewFactory;
import app.sheets.AddRoomSheetFragment;
import app.sheets.RoomFilterSheet;

import base.BaseFragment;

import com.evletia.adrama.R;
import com.evletia.adrama.model.together.Room;
import com.evletia.adrama.model.together.RoomTotal;
import com.evletia.adrama.presentation.room.RoomPresenter;
import com.evletia.adrama.ui.activities.players.TogetherPlayerActivity;
import com.evletia.adrama.ui.fragments.list.ClickDispatcher;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import moxy.presenter.InjectPresenter;

import room.RoomPresenterTask;
import room.RoomView;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import app.rx.operators.ScheduledObservable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import sortmenu.BackPressHandler;

import util.map.AppSettings;
import errors.SubscribeErrors;

public class RoomFragment extends BaseFragment implements RoomView, BackPressHandler {
    @InjectPresenter
    RoomPresenter presenter;

    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;

    public MessageAdapter adapter;

    public boolean isPrivateRoom = false;

    public Dialog loadingDialog;

    public MenuItem filterMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_refresh, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setTitle(R.string.menu_watch_together);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(11, this));

        // room_menu is always inflated. Its filter item is kept for setFilterIcon, and add_room is
        // revealed only with add_new_room.
        toolbar.inflateMenu(R.menu.room_menu);
        toolbar.setOnMenuItemClickListener(new RoomFragmentCallbacks(this));

        Menu menu = toolbar.getMenu();
        filterMenuItem = menu.findItem(R.id.filter_room);

        if(AppSettings.hasPermission("add_new_room")) {
            menu.findItem(R.id.add_room).setVisible(true);
        }

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new RoomFragmentCallbacks(this));

        adapter = new MessageAdapter();
        // RoomTotal rows and Room rows each get their own delegate.
        adapter.addDelegate(new AdapterItemHolder(R.layout.item_total, RoomTotal.class, new CategoryViewFactory(22)));
        adapter.addDelegate(new AdapterItemHolder(R.layout.item_room, Room.class, new RoomFragmentCallbacks(this)));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        // Pages this list with TabLoadMoreTask mode 4.
        recyclerView.addOnScrollListener(new TabLoadMoreTask(this, 4));

        progressBar = view.findViewById(R.id.progressBar);

        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Leaves through the presenter's argsProvider and reports the back press as consumed.
        presenter.argsProvider.exit();
        return true;
    }

    /**
     * Registered during construction, as the Activity Result API requires. openRoom launches
     * through it.
     */
    public final ActivityResultLauncher<Intent> playerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RoomFragmentCallbacks(this));

    @Override
    public void openRoom(int roomId, int password) {
        // Uses the same extras and flag as HomeFragment.openPlayer.
        Intent intent = new Intent(requireActivity(), TogetherPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("room_id", roomId);
        intent.putExtra("password", password);
        playerLauncher.launch(intent);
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
    public void refresh(boolean value) {
        refreshLayout.setRefreshing(value);
    }

    @Override
    public void clearAdapter() {
        adapter.setItems(new ArrayList<>());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRoomDetails(int releaseId, String name, String poster) {
        // The flag was last reset to false by loadRoomsPage unless something set it since.
        boolean isPrivateRoom = this.isPrivateRoom;

        Bundle bundle = new Bundle();
        bundle.putInt("release_id", releaseId);
        bundle.putString("release_name", name);
        bundle.putString("release_poster", poster);
        bundle.putBoolean("is_private_room", isPrivateRoom);

        AddRoomSheetFragment addRoomSheetFragment = new AddRoomSheetFragment();
        addRoomSheetFragment.setArguments(bundle);
        // Shown on the child fragment manager under the tag "ADD_ROOM".
        addRoomSheetFragment.show(getChildFragmentManager(), "ADD_ROOM");
    }

    @Override
    public void showFilter(String filters) {
        Bundle bundle = new Bundle();
        // The filters reach the sheet as a single string under "filters".
        bundle.putString("filters", filters);

        RoomFilterSheet roomFilterSheet = new RoomFilterSheet();
        roomFilterSheet.setArguments(bundle);
        roomFilterSheet.show(getChildFragmentManager(), "FILTER_ROOM");
    }

    @Override
    public void showRooms(List items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Example: with 20 rooms shown and 35 in items, start 20 announces 15 insertions.
     */
    @Override
    public void appendRooms(int start, List items) {
        adapter.setItems(items);
        // items must be the previous list with new rows starting at start. All new rows are
        // announced.
        adapter.notifyItemRangeInserted(start, items.size() - start);
    }

    @Override
    public void setFilterIcon(boolean apply) {
        // filterMenuItem is assigned in onCreateView, so this must not run before the view exists.
        if(apply) {
            filterMenuItem.setIcon(requireContext().getDrawable(R.drawable.ic_filter_applied));
        } else {
            filterMenuItem.setIcon(requireContext().getDrawable(R.drawable.ic_filter));
        }
    }

    @Override
    public void showDialogLoading() {
        // Each call creates a new dialog and overwrites the reference, so hideDialogLoading
        // dismisses only the most recent one.
        loadingDialog = new Dialog(requireContext());
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public void hideDialogLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Resets isPrivateRoom to false before fetching the given page, with silent passed through to
     * the repository.
     */
    public void loadRoomsPage(int page, boolean silent) {
        isPrivateRoom = false;
        RoomPresenter presenter = this.presenter;
        // Request runs on the I/O scheduler, results are delivered on the main thread
        Single subscribed = presenter.roomRepository.fetchPage(page, silent).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // Results are observed on the main thread.
        ScheduledObservable observed = new ScheduledObservable(subscribed, mainScheduler, 0);
        RoomPresenterTask sideEffect = new RoomPresenterTask(presenter, 3);
        // Wraps the source so RoomPresenterTask mode 3 runs as a side effect.
        Single source = new ActionObservable(observed, sideEffect, 0);
        RoomPresenterTask finalAction = new RoomPresenterTask(presenter, 4);
        RoomPresenterTask successConsumer = new RoomPresenterTask(presenter, 5);
        RoomPresenterTask errorConsumer = new RoomPresenterTask(presenter, 6);
        // Successful pages go to mode 5 and errors go to mode 6.
        ConsumerSingleObserver observer = new ConsumerSingleObserver(successConsumer, errorConsumer);
        try {
            // CallbackObserver adds mode 4 as the final action around the consumer observer.
            source.subscribe(new CallbackObserver(observer, finalAction));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        // Adding the observer to presenter.disposables ties the subscription to that collection.
        presenter.disposables.add(observer);
    }

    /**
     * Example: from {genre: drama}, an empty map clears the filters, turns the icon off and
     * reloads. A map of {genre: comedy} counts as changed, so it is copied in, reloaded and the
     * icon turned on. An identical map does nothing, and so does an empty map when no filters are
     * set.
     */
    public void applyFilters(ArrayMap map) {
        RoomPresenter presenter = this.presenter;
        int size = presenter.filters.size();
        int changed = 0;
        if (size > 0 && map.size() == 0) {
            presenter.filters.clear();
            presenter.getViewState().clearAdapter();
            presenter.getViewState().setFilterIcon(false);
            presenter.reload();
        } else if (map.size() > 0) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // && binds tighter than ||, so an entry counts as changed when its stored value
                // differs, when its key is missing, or when the two maps differ in size.
                if (presenter.filters.get(entry.getKey()) != null
                        && !((String) presenter.filters.get(entry.getKey())).equals(entry.getValue())
                        || !presenter.filters.containsKey(entry.getKey()) || presenter.filters.size() != map.size()) {
                    changed = 1;
                }
            }
            if (changed != 0) {
                // The map is copied, so later edits to the caller's map do not change
                // presenter.filters.
                presenter.filters = new ArrayMap<>(map);
                presenter.getViewState().clearAdapter();
                presenter.reload();
                presenter.getViewState().setFilterIcon(true);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Overrides the inherited message display with a long Toast.
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Registered at construction. Results go to TabActivityResultListener in mode 2.
     */
    public final ActivityResultLauncher<Intent> clearRoomsListener = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TabActivityResultListener(this, 2));

    /**
     * Uses PlayerLeaveReceiver in mode 1, while HomeFragment uses mode 0.
     */
    public final PlayerLeaveReceiver filterListener = new PlayerLeaveReceiver(this, 1);
}
