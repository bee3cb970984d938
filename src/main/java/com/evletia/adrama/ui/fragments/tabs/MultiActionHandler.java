/*
 * Bundles several unrelated callbacks in one class: owner and data are untyped, and each interface
 * method casts them to the pair it expects, so an instance must be built with the right pair for
 * the method that will be called. get reads a stored value through a cache-then-storage lookup;
 * onClick opens a release or a watch room, a private room behind a password dialog; bindView
 * colours an order status label; accept either fetches a stream page or finishes extraction;
 * onWaitFinished forwards its pair to a static call.
 */
package com.evletia.adrama.ui.fragments.tabs;

import adapter.ActionCallback;
import adapter.ClickAction;

import android.app.Dialog;
import android.database.SQLException;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import collections.CollectionUtils;
import collections.EmptyListHolder;

import com.google.android.gms.internal.play_billing.p0_2;
import com.evletia.adrama.R;
import com.evletia.adrama.model.NewEpisode;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseHorizontalPoster;
import com.evletia.adrama.model.order.Order;
import com.evletia.adrama.model.together.Room;
import com.evletia.adrama.presentation.home.HomePresenter;
import com.evletia.adrama.ui.activities.ConfirmDialogClickListener;

import database.DbExecutor;
import database.DbOperation;
import database.OperationAdapter;

import app.dialogs.AlertDialogBuilder;

import errors.ErrorCollector;

import expressions.VariableController;

import app.video.InputHandler;

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.x9_2;
import io.appmetrica.analytics.impl.ye_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lazy.LazyValue;

import lists.ListUtils;

import server.ServerAdapter;

import video.sources.VideoSourceResolver;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.QualitiesCallback;
import app.media.StreamUrlParser;
import app.media.StreamWebViewClient;
import app.media.WebViewDestroyTask;

import raw.RawJson;

import app.screens.ReleaseScreen;

import util.map.AppSettings;

import storage.LoadResult;
import storage.RawJsonStorage;
import storage.StorageError;
import storage.StoredValueRepository;

import storedvalues.KeyPredicate;
import storedvalues.StoredValueException;
import storedvalues.StoredValuesController;

import app.prefs.PrefsUtils;

import tasks.RemoveMatchingTask;

import types.StoredValueTypes;

import values.ValueProvider;

/**
 * Mode matters only in onClick; the other methods ignore it.
 */
public final class MultiActionHandler implements ActionCallback, ClickAction, ValueProvider, InputHandler, ActivationBarrierCallback {
    public final int mode;
    public final Object owner;
    public final Object data;

    public MultiActionHandler(Object obj, int mode, Object obj2) {
        this.mode = mode;
        this.owner = obj;
        this.data = obj2;
    }

    // Reads a stored value; an expired one is removed from storage and yields null.
    public final Object get(String str) {
        try {
            // Here owner must be a VariableController and data an ErrorCollector, which receives
            // read and parse problems instead of an exception.
            VariableController controller = (VariableController) this.owner;
            ErrorCollector errorCollector = (ErrorCollector) this.data;
            StoredValuesController storedValues = controller.storedValues;
            // Names are stored under a prefixed key, so "volume" becomes "stored_value_volume";
            // the same key is used for the removal below.
            String key = "stored_value_".concat(str);
            LazyValue repositoryLazy = storedValues.repository;
            StoredValueRepository repository = (StoredValueRepository) repositoryLazy.getValue();
            List ids = ListUtils.listOf(key);
            LoadResult loadResult;
            // The cache is checked first, and ids found there are dropped from missingIds, so only
            // the rest reach storage.
            if (!ids.isEmpty()) {
                Iterable iterable = ids;
                Set missingIds = CollectionUtils.toMutableSet(iterable);
                ArrayList cached = new ArrayList<>(ids.size());
                Iterator iterator = iterable.iterator();
                LinkedHashMap cache = repository.cache;
                while (iterator.hasNext()) {
                    String id = (String) iterator.next();
                    RawJson rawJson = (RawJson) cache.get(id);
                    if (rawJson != null) {
                        cached.add(rawJson);
                        missingIds.remove(id);
                    }
                }
                List loaded = EmptyListHolder.EMPTY;
                if (!missingIds.isEmpty()) {
                    ArrayList errors = new ArrayList<>();
                    RawJsonStorage storage = (RawJsonStorage) repository.storage;
                    String message = "Read raw jsons with ids: " + missingIds;
                    ArrayList exceptions = new ArrayList<>();
                    // A SQLException or IllegalStateException from the read is wrapped into the
                    // error list instead of propagating, and loaded stays empty.
                    try {
                        loaded = storage.readRawJsons(missingIds);
                    } catch (SQLException | IllegalStateException e) {
                        exceptions.add(RawJsonStorage.wrapError(storage, e, message));
                    }
                    errors.addAll(StoredValueRepository.collectErrors(exceptions));
                    LoadResult storageResult = new LoadResult(loaded, errors);
                    // Rows read from storage are put in the cache, so a later call for the same
                    // key skips storage.
                    for (RawJson rawJson : (List<RawJson>) loaded) {
                        cache.put(rawJson.getId(), rawJson);
                    }
                    // With a single key, reaching this branch means cached is empty, so the
                    // results are just what storage returned.
                    ArrayList results = CollectionUtils.plus(cached, (Collection) loaded);
                    List storageErrors = storageResult.errors;
                    loadResult = new LoadResult(results, storageErrors);
                } else {
                    // Every id came from the cache, so there are no storage errors, and the empty
                    // loaded list serves as the error list.
                    loadResult = new LoadResult(cached, loaded);
                }
            } else {
                loadResult = LoadResult.EMPTY;
            }
            // Errors go to the collector, and the lookup goes on with whatever was found.
            for (StorageError error : (List<StorageError>) loadResult.errors) {
                errorCollector.add(error);
            }
            RawJson rawJson = (RawJson) CollectionUtils.firstOrNull(loadResult.results);
            p0_2 value;
            if (rawJson != null) {
                JSONObject json = rawJson.getData();
                if (json != null) {
                    // Expiry uses wall-clock milliseconds, and a stored time equal to now already
                    // counts as expired: an expiration_time of 5000 read at time 5000 removes the
                    // value and returns null.
                    if (json.has("expiration_time")) {
                        long expirationTime = json.getLong("expiration_time");
                        if (System.currentTimeMillis() >= expirationTime) {
                            StoredValueRepository expiredRepository = (StoredValueRepository) repositoryLazy.getValue();
                            KeyPredicate predicate = new KeyPredicate(key, 0);
                            RawJsonStorage storage = (RawJsonStorage) expiredRepository.storage;
                            LinkedHashSet removedIds = new LinkedHashSet<>();
                            // Removal runs as two executor calls in order: the first runs a task
                            // that matches the key and is given removedIds, and the second
                            // receives that same set. Ids left in the set afterwards are evicted
                            // from the cache, so the cache and storage agree.
                            DbOperation[] operations = new DbOperation[1];
                            RemoveMatchingTask task = new RemoveMatchingTask(storage, predicate, removedIds);
                            operations[0] = new OperationAdapter(1, task);
                            DbExecutor executor = storage.executor;
                            executor.execute(1, Arrays.copyOf(operations, 1));
                            List errors = (List) executor.execute(2, new OperationAdapter(0, removedIds)).errors;
                            StoredValueRepository.collectErrors(errors);
                            for (String id : (LinkedHashSet<String>) removedIds) {
                                expiredRepository.cache.remove(id);
                            }
                            return null;
                        }
                    }
                    try {
                        // The type string is mapped to an id, where 0 means unknown; that case and
                        // any JSONException, such as a missing type field, are reported to the
                        // collector and yield null rather than throwing.
                        String type = json.getString("type");
                        int typeId = StoredValueTypes.fromString(type);
                        if (typeId != 0) {
                            value = StoredValuesController.parseValue(json, typeId, str);
                        } else {
                            errorCollector.add(new StoredValueException("Stored value '" + str + "' declaration failed because of unknown type '"
                                    + type + "'", null, 2));
                            value = null;
                        }
                    } catch (JSONException e) {
                        errorCollector.add(new StoredValueException(PrefsUtils.newBuilder("Stored value '", str, "' declaration failed: ").append(e.getMessage())
                                .toString(), e));
                        value = null;
                    }
                } else {
                    value = null;
                }
            } else {
                value = null;
            }
            return value != null ? value.n() : null;
        } catch (Throwable throwable) {
            // Anything thrown above, checked or not, is rethrown unchanged through sneakyThrow,
            // since get declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void onClick() {
        // Modes 0 to 2 need a HomeFragment owner and open a release screen after registering the
        // badge: mode 0 passes the poster's id, 1 the episode's release id and 2 the whole Release
        // object. Any other mode expects a RoomFragment owner and a Room.
        int i = this.mode;
        Object obj = this.data;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                ReleaseHorizontalPoster releaseHorizontalPoster = (ReleaseHorizontalPoster) obj;
                HomePresenter homePresenter = ((HomeFragment) obj2).presenter;
                int id = releaseHorizontalPoster.getId();
                homePresenter.registerBadge();
                homePresenter.api.navigateTo(new ReleaseScreen(homePresenter.category, id));
                return;
            case 1:
                NewEpisode newEpisode = (NewEpisode) obj;
                HomePresenter homePresenter2 = ((HomeFragment) obj2).presenter;
                int releaseID = newEpisode.getReleaseID();
                homePresenter2.registerBadge();
                homePresenter2.api.navigateTo(new ReleaseScreen(homePresenter2.category, releaseID));
                return;
            case 2:
                Release release = (Release) obj;
                HomePresenter homePresenter3 = ((HomeFragment) obj2).presenter;
                homePresenter3.registerBadge();
                homePresenter3.api.navigateTo(new ReleaseScreen(homePresenter3.category, release));
                return;
            default:
                RoomFragment roomFragment = (RoomFragment) obj2;
                Room room = (Room) obj;
                // A public room (isPrivate() == 0) or one whose username equals the saved username
                // opens at once with -1 as the second argument; any other room needs a password.
                if (room.isPrivate() == 0 || room.getUsername().equals(AppSettings.getUsername())) {
                    roomFragment.openRoom(room.getId(), -1);
                    return;
                }
                View inflate = roomFragment.getLayoutInflater().inflate(R.layout.dialog_pinpass, (ViewGroup) null);
                // The pin-and-password layout is reused with the pin field hidden, leaving only
                // the password field.
                inflate.findViewById(R.id.pinn).setVisibility(View.GONE);
                EditText editText = (EditText) inflate.findViewById(R.id.pass);
                editText.setHint("Пароль");
                editText.requestFocus();
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(roomFragment.requireContext(), R.style.AlertDialogCustom);
                alertDialogBuilder.setTitle("Введите пароль");
                alertDialogBuilder.setView(inflate);
                // The confirm listener is given the field itself along with the room and the
                // fragment; the cancel button has no listener.
                alertDialogBuilder.setPositiveButton("Войти", new ConfirmDialogClickListener(roomFragment, editText, room, 5));
                alertDialogBuilder.setNegativeButton("Отмена", null);
                Dialog create = alertDialogBuilder.create();
                // The window is taken after create(), and its soft input mode is set before show()
                // so it applies when the dialog first appears.
                Window window = create.getWindow();
                window.setSoftInputMode(5);
                create.show();
                return;
        }
    }

    @Override
    public final void bindView(View view2) {
        // Owner is an OrderFragment and data an Order; the label text comes from statusTitles
        // indexed by status, so a status outside that array throws.
        OrderFragment orderFragment = (OrderFragment) this.owner;
        Order order = (Order) this.data;
        ((TextView) view2).setText(orderFragment.statusTitles[order.getStatus()]);
        // Status 1 uses the added colour, 2 the denied colour, and any other status keeps the
        // fragment's statusColor; for example, status 0 shows statusColor.
        int status = order.getStatus();
        int colorRes = orderFragment.statusColor;
        if (status == 1) {
            colorRes = R.color.orderStatusAdded;
        } else if (order.getStatus() == 2) {
            colorRes = R.color.orderStatusDenied;
        }
        view2.setBackgroundResource(colorRes);
    }

    @Override
    public final void accept(String url) {
        // Owner is the web view client, and data is the page URL sent as Referer. A URL starting
        // with "http", which includes "https", is fetched and parsed into the host's qualities
        // map; anything else ends extraction: the web view's teardown is posted, the qualities
        // gathered so far go to the callback, and the dialog closes.
        StreamWebViewClient streamWebViewClient = (StreamWebViewClient) this.owner;
        String str = (String) this.data;
        boolean isHttp = url.startsWith("http");
        ServerAdapter kodikExtractor = streamWebViewClient.host;
        if (isHttp) {
            LinkedHashMap linkedHashMap = kodikExtractor.qualities;
            HashMap hashMap = new HashMap();
            hashMap.put("Referer", str);
            VideoSourceResolver.fetchPage(url, hashMap, null, new StreamUrlParser(kodikExtractor, linkedHashMap, url, 3));
            return;
        }
        ((WebView) kodikExtractor.webView).post(new WebViewDestroyTask(streamWebViewClient, 2));
        ((QualitiesCallback) kodikExtractor.callback).onQualities(kodikExtractor.qualities);
        ((Dialog) kodikExtractor.dialog).dismiss();
    }

    @Override
    public final void onWaitFinished() {
        // Forwards owner and data to a static call when the wait ends.
        ye_2.a((ye_2) this.owner, (x9_2) this.data);
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as is; the
     * RuntimeException return type lets callers write throw sneakyThrow(t), so the compiler sees
     * that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
