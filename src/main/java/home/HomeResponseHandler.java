/*
 * Turns home-screen responses and errors into presenter state and view calls; the kind fixed at
 * construction picks the branch in accept. Category and paging results go into the presenter's
 * shared releases list and its page, query, total and tabPositions fields. Kind 3 and run set and
 * then clear presenter.loading together with the refresh indicator. A network error also fetches a
 * version file from the current server and hands the reply to ApiSwitchCallback, which may switch
 * the API.
 */
package home;

import androidx.recyclerview.widget.y0;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import com.google.gson.Gson;

import com.evletia.adrama.model.Category;
import com.evletia.adrama.model.CategoryResponse;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseResponse;
import com.evletia.adrama.model.Tab;
import com.evletia.adrama.presentation.home.HomePresenter;

import app.prefs.PrefsUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.media.CompositeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import util.map.AppSettings;

import typetoken.TypeToken;

/**
 * Обработчик ответов и ошибок главного экрана; {@link #kind} выбирает действие.
 */
public final class HomeResponseHandler implements Consumer, Action {
    /**
     * Branch selector for accept: 0 is the notification count, 1 the categories, 2 a network
     * error, 3 the start of refreshing and 5 the next page of releases. Any other value shows the
     * throwable's message.
     */
    public final int kind;
    public final HomePresenter presenter;

    public HomeResponseHandler(final HomePresenter presenter, final int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }
    
    @Override
    public final void accept(final Object o) throws JSONException {
        final int kind = this.kind;
        final HomePresenter presenter = this.presenter;
        switch (kind) {
            default: {
                this.showError((Throwable)o, presenter);
                return;
            }
            case 5: {
                this.handleMoreReleases((ReleaseResponse)o, presenter);
                return;
            }
            case 3: {
                // The argument is ignored; only the refresh indicator and the loading flag change.
                presenter.getViewState().setRefreshing(true);
                presenter.loading = true;
                return;
            }
            case 2: {
                this.handleNetworkError((Throwable)o, presenter);
                return;
            }
            case 1: {
                this.handleCategories((CategoryResponse)o, presenter);
                return;
            }
            case 0: {
                this.handleNotifications(o, presenter);
                return;
            }
        }
    }

    @Override
    public final void run() {
        final HomePresenter presenter = this.presenter;
        // Clears what kind 3 set, whichever kind this handler was built with.
        presenter.getViewState().setRefreshing(false);
        presenter.loading = false;
    }

    private void showError(final Throwable t, final HomePresenter presenter) {
        if (t.getLocalizedMessage() != null) {
            presenter.getViewState().showMessage(t.getLocalizedMessage());
        }
    }

    private void handleMoreReleases(final ReleaseResponse response, final HomePresenter presenter) {
        // Example: releases holds 25 rows, page is 10 and 10 items arrive. page becomes 20, the
        // list holds 35 rows, and showMoreItems gets 25, the index of the first new row. An empty
        // page changes nothing and calls no view.
        final List<Release> items = response.getItems();
        if (items.size() > 0) {
            final ArrayList releases = presenter.releases;
            final int size = releases.size();
            final int page = presenter.page;
            // page counts loaded release items only, which differs from releases.size() because
            // that list also holds category headers and composite rows.
            presenter.page = items.size() + page;
            releases.addAll(items);
            presenter.getViewState().showMoreItems(releases, size);
        }
    }

    private void handleCategories(final CategoryResponse categoryResponse, final HomePresenter presenter) {
        if (categoryResponse.getSuccess()) {
            final Iterator<Category> iterator = categoryResponse.getCategories().iterator();
            while (iterator.hasNext()) {
                final Category category = iterator.next();
                // Each category becomes a header row, followed by a CompositeItem keyed by its
                // id's hashCode; vertical release lists instead append their releases flat.
                // Nothing clears the list first, so rows add to whatever it already holds.
                presenter.releases.add(category);
                final String type = category.getType();
                final CompositeItem item;
                switch (type) {
                    case "releases_horizontal": {
                        final int id = category.getId().hashCode();
                        final TypeToken token = new ReleaseHorizontalPosterListToken();
                        final List list = (List)new Gson().fromJson(category.getItems(), token.type);
                        item = new CompositeItem(id, list);
                        break;
                    }
                    case "episodes": {
                        final int id = category.getId().hashCode();
                        final TypeToken token = new NewEpisodeListToken();
                        final List list = (List)new Gson().fromJson(category.getItems(), token.type);
                        item = new CompositeItem(id, list);
                        break;
                    }
                    case "releases": {
                        final TypeToken token = new ReleaseListToken();
                        final List list = (List)new Gson().fromJson(category.getItems(), token.type);
                        // Orientation "h" makes a horizontal composite row; any other orientation
                        // turns this category into the paged vertical list.
                        if (category.getOrientation().equals("h")) {
                            final int id = category.getId().hashCode();
                            item = new CompositeItem(id, list);
                            break;
                        }
                        // The vertical list sets the paging state: query takes the category id,
                        // page its item count and total the server total. Example: 12 releases
                        // give page 12. If several such categories arrive, the last one wins.
                        presenter.query = category.getId();
                        presenter.page = list.size();
                        presenter.total = category.getTotal();
                        presenter.releases.addAll(list);
                        continue;
                    }
                    case "tabs": {
                        final List<Tab> tabs = category.getTabs();
                        if (tabs != null) {
                            final TypeToken token = new ReleaseTabListToken();
                            final HashMap tabPositions = presenter.tabPositions;
                            int position;
                            // The stored tab index is used only if it exists and is below the tab
                            // count; otherwise the first tab is shown. Example: a stored 3 with 2
                            // tabs gives 0.
                            if (!tabPositions.containsKey(category.getId())
                                    || (position = (Integer)tabPositions.get(category.getId())) >= tabs.size()) {
                                position = 0;
                            }
                            final List list = (List)new Gson().fromJson(tabs.get(position).getItems(), token.type);
                            final int id = category.getId().hashCode();
                            item = new CompositeItem(id, list);
                            break;
                        }
                        // Null tabs, like unknown types below, leave the header row with no
                        // composite row after it.
                        continue;
                    }
                    case "rooms": {
                        final int id = category.getId().hashCode();
                        final TypeToken token = new RoomListToken();
                        final List list = (List)new Gson().fromJson(category.getItems(), token.type);
                        item = new CompositeItem(id, list);
                        break;
                    }
                    case "custom_lists": {
                        final int id = category.getId().hashCode();
                        final TypeToken token = new CustomListListToken();
                        final List list = (List)new Gson().fromJson(category.getItems(), token.type);
                        item = new CompositeItem(id, list);
                        break;
                    }
                    default:
                        continue;
                }
                presenter.releases.add(item);
            }
            // The view is updated only when at least one row exists.
            if (!presenter.releases.isEmpty()) {
                presenter.getViewState().showCategories(presenter.releases);
            }
        }
        else if (categoryResponse.getMessage() != null) {
            presenter.getViewState().showMessage(categoryResponse.getMessage());
        }
    }
    
    private void handleNotifications(final Object o, final HomePresenter presenter) throws JSONException {
        // getBoolean and getInt throw JSONException when a key is missing, and accept passes it
        // on; success false does nothing.
        final JSONObject jsonObject = new JSONObject(JsonUtils.asString(o));
        if (jsonObject.getBoolean("success")) {
            final int results = jsonObject.getInt("results");
            // Zero hides the badge; any other count is shown as it is.
            if (results == 0) {
                presenter.getViewState().hideNotificationsBadge();
            }
            else {
                presenter.getViewState().showNotificationsBadge(results);
            }
        }
    }

    /**
     * Показывает ошибку сети и спрашивает у текущего сервера /v.txt, нужно ли переключить API.
     */
    private void handleNetworkError(final Throwable t, final HomePresenter presenter) {
        final String localizedMessage = t.getLocalizedMessage();
        // A message containing "Unable" is replaced by null; any other message, including null, is
        // passed on unchanged.
        if (localizedMessage != null && localizedMessage.contains("Unable")) {
            presenter.getViewState().showNetworkErrorMessage(null);
        }
        else {
            presenter.getViewState().showNetworkErrorMessage(localizedMessage);
        }
        // Checks the server now in use: the alternate URL for "api2", the main URL otherwise. The
        // same flag goes to ApiSwitchCallback.
        final boolean equals = AppSettings.getApi().equals("api2");
        String apiUrl;
        if (equals) {
            apiUrl = AppSettings.getAltApiUrl();
        }
        else {
            apiUrl = AppSettings.getApiUrl();
        }
        final String url = PrefsUtils.concat(apiUrl.substring(0, apiUrl.indexOf("/", apiUrl.indexOf("//") + 2)), "/v.txt");
        final ApiSwitchCallback callback = new ApiSwitchCallback(presenter, equals);
        // A new client per error, with an 8 second connect timeout and 5 second read and write
        // timeouts, bounds how long the check can wait.
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        final TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(8L, unit);
        clientBuilder.readTimeout(5L, unit);
        clientBuilder.writeTimeout(5L, unit);
        final OkHttpClient client = clientBuilder.build();
        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        final Request request = requestBuilder.build();
        // enqueue runs the call asynchronously, so this method returns before any reply arrives.
        client.newCall(request).enqueue(new y0(callback));
    }
}
