/*
 * A single RxJava Consumer/Action whose int type picks one of several reactions to a presenter's
 * release requests, all reported through the presenter's ReleaseActionView. Through accept, a
 * favorite-toggle reply updates a cache listener, the release model and the view. A custom-list
 * reply feeds items to the view, and other replies only surface their message text. The favorite
 * branch reads presenter fields listRepository, releaseId and release, and the list branch reads
 * sortOrder and onlyPrivate, so the presenter must have set them before the response arrives.
 */
package app.customlist;

import app.favorites.ReleaseUpdateListener;
import app.json.JsonUtils;
import app.player.touch.ReleaseCache;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import com.google.gson.Gson;
import com.evletia.adrama.model.CustomListShort;
import com.evletia.adrama.model.CustomListShortResponse;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selected by type. Progress shows as a request starts (kinds 1, 5, 8) and run hides it for every type.
 */
public final class PresenterCallback implements Consumer, Action {
    /**
     * Chooses the branch in both accept and run; any value without its own case in accept,
     * including 2 and 6, lands in accept's default message branch.
     */
    public final int type;
    public final BaseReleaseActionPresenter presenter;

    public PresenterCallback(BaseReleaseActionPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2: {
                ((ReleaseActionView) presenter.getViewState()).hideProgress();
                return;
            }
            case 6: {
                ((ReleaseActionView) presenter.getViewState()).hideProgress();
                return;
            }
            default: {
                ((ReleaseActionView) presenter.getViewState()).hideProgress();
                return;
            }
        }
    }

    @Override
    public final void accept(Object value) throws JSONException {
        switch (type) {
            // The reply is turned back into JSON with Gson and reparsed with org.json, so the
            // fields are read by name whatever the reply's class is; a missing key throws
            // JSONException.
            case 0: {
                presenter.getClass();
                try {
                    Gson gson = new Gson();
                    JSONObject jsonResponse = new JSONObject(gson.toJson(value));
                    boolean success = jsonResponse.getBoolean("success");
                    if (success) {
                        int isFavorite = jsonResponse.getInt("is_favorite");
                        ReleaseCache cache = presenter.listRepository;
                        int releaseId = presenter.releaseId;
                        // The entry stored under key 6 is cast to ReleaseUpdateListener; if none
                        // is stored, only the release and the view are updated.
                        ReleaseUpdateListener listProvider = (ReleaseUpdateListener) cache.commentCache.get(6);
                        if (listProvider != null) {
                            listProvider.onFavoriteChanged(releaseId, isFavorite);
                        }
                        presenter.release.setFavorite(isFavorite);
                        ((ReleaseActionView) presenter.getViewState()).updateFavorite(isFavorite);
                    }
                    // A message equal to the text "null" is not shown, so a reply without a real
                    // message leaves the view unchanged.
                    if (!jsonResponse.getString("message").equals("null")) {
                        ((ReleaseActionView) presenter.getViewState()).showMessage(jsonResponse.getString("message"));
                    }
                } catch (JSONException e) {
                    // The exception is only printed; any favorite update already applied before
                    // the failing read stays in place.
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                ((ReleaseActionView) presenter.getViewState()).showProgress();
                return;
            }
            case 3: {
                // The value must be a CustomListShortResponse, or the cast throws
                // ClassCastException.
                CustomListShortResponse response = (CustomListShortResponse) value;
                presenter.getClass();
                // On an unsuccessful reply only the message is shown, and the list on screen is
                // not replaced.
                if (!response.getSuccess()) {
                    ((ReleaseActionView) presenter.getViewState()).showMessage(response.getMessage());
                    return;
                }
                ReleaseActionView viewState = (ReleaseActionView) presenter.getViewState();
                List<CustomListShort> items = response.getItems();
                boolean onlyPrivate = presenter.onlyPrivate;
                viewState.showItems(presenter.sortOrder, items, onlyPrivate);
                return;
            }
            case 4: {
                ((ReleaseActionView) presenter.getViewState()).showError();
                return;
            }
            case 5: {
                ((ReleaseActionView) presenter.getViewState()).showProgress();
                return;
            }
            case 7: {
                presenter.getClass();
                // Unlike case 0, a JSONException here is not caught and leaves accept through its
                // throws clause.
                String json = JsonUtils.asString(value);
                JSONObject jsonResponse = new JSONObject(json);
                if (!jsonResponse.getString("message").equals("null")) {
                    ((ReleaseActionView) presenter.getViewState()).showMessage(jsonResponse.getString("message"));
                }
                return;
            }
            case 8: {
                ((ReleaseActionView) presenter.getViewState()).showProgress();
                return;
            }
            // Also reached for types 2 and 6, which run handles separately but which have no case
            // of their own here.
            default: {
                presenter.getClass();
                String json = JsonUtils.asString(value);
                JSONObject jsonResponse = new JSONObject(json);
                if (!jsonResponse.getString("message").equals("null")) {
                    ((ReleaseActionView) presenter.getViewState()).showMessage(jsonResponse.getString("message"));
                }
            }
        }
    }
}
