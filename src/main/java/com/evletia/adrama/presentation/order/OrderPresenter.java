package com.evletia.adrama.presentation.order;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evletia.adrama.model.order.Order;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.json.JsonUtils;

import download.DownloadController;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import order.view.OrderCallback;
import order.view.OrdersView;

import repository.OrderRepository;

/**
 * Moxy presenter of the orders tab. Orders are listed per status key ("all", "my", "avideo",
 * "mvideo"), loaded when the fragment's tab of the key is selected (the first tab is, as the view
 * is made); each key keeps its loaded list in cache and its server total in totals, so that
 * switching tabs shows what was loaded before. offset counts the orders of the current key already
 * loaded, and the next page starts there.
 */
@InjectViewState
public class OrderPresenter extends MvpPresenter<OrdersView> {

    public final DownloadController router;
    public final OrderRepository repository = new OrderRepository();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ArrayMap<String, List<Order>> cache = new ArrayMap<>();
    public final ArrayMap<String, Integer> totals = new ArrayMap<>();
    public String currentKey = "all";
    public int offset = 0;
    public int total = 0;
    public boolean loading = false;
    /**
     * Set before a next-page load: the key's list is cached already, and the load adds to it
     * instead of showing it again.
     */
    public boolean forceReload = false;

    public OrderPresenter(DownloadController router) {
        this.router = router;
    }

    /**
     * Shows the cached orders of key, or fetches the page at offset; a next page (forceReload)
     * is appended to the cached list.
     */
    public final void load(String key) {
        if (!forceReload && cache.containsKey(key)) {
            getViewState().showOrders(cache.get(key));
            return;
        }
        forceReload = false;
        Disposable request = repository.getOrders(key, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new OrderCallback(this, 0))
                .doFinally(new OrderCallback(this, 1))
                .subscribe(result -> onOrdersLoaded(key, result), new OrderCallback(this, 1));
        disposables.add(request);
    }

    /**
     * Reply {"success", "message", "total", "items": [Order]}: the items go after the key's
     * cached ones.
     */
    private void onOrdersLoaded(String key, Object result) throws JSONException {
        JSONObject response = new JSONObject(JsonUtils.asString(result));
        if (!response.getBoolean("success")) {
            getViewState().showError(response.getString("message"));
            return;
        }
        List<Order> items = new Gson().fromJson(response.getJSONArray("items").toString(),
                new TypeToken<List<Order>>() { }.getType());
        List<Order> list = cache.get(key);
        if (list == null) {
            list = new ArrayList<>();
            cache.put(key, list);
        }
        int start = list.size();
        list.addAll(items);
        totals.put(key, response.getInt("total"));
        // A reply for a key the user has left only fills that key's cache.
        if (!key.equals(currentKey)) {
            return;
        }
        offset = list.size();
        total = response.getInt("total");
        if (start == 0) {
            getViewState().showOrders(list);
        } else {
            getViewState().updateOrderRange(start, list);
        }
    }

    @Override
    public final void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
