/*
 * Adapts one RxJava callback slot of the person presenter, with the role picked by type: accept
 * handles subscriptions, JSON payloads and errors, while run handles completion. Types 0 and 1
 * work as a pair. Subscribing with presenter.i nonzero switches to the refresh indicator and sets
 * presenter.j, which run later reads to choose between stopping the refresh and hiding the
 * progress bar. Parsed results are written into presenter maps and then pushed to the view state.
 */
package app.presenter;

import com.google.gson.Gson;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.person.PersonPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import app.json.JsonUtils;
import io.reactivex.rxjava3.disposables.Disposable;

@SuppressWarnings("CheckReturnValue")
public final class PersonPresenterAction implements Consumer, Action {

    public final int type;

    public final PersonPresenter presenter;

    public PersonPresenterAction(PersonPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws JSONException {
        switch (type) {
            case 0:
                Disposable c = (Disposable) o;
                // Zero selects the full progress bar. Any other value uses the refresh indicator
                // and records that in presenter.j for run to undo.
                if (presenter.i == 0) {
                    presenter.getViewState().showProgressBar();
                } else {
                    presenter.getViewState().setRefreshing(true);
                    presenter.j = true;
                }
                break;
            case 2:
                List<Release> items;
                String jsonData = JsonUtils.asString(o);
                JSONObject rawJson = new JSONObject(jsonData);
                // A missing success, results or message key makes org.json throw JSONException,
                // which propagates out of accept.
                if (rawJson.getBoolean("success")) {
                    JSONArray jsonArray = rawJson.getJSONArray("results");
                    items = new ArrayList();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String releaseProperty = jsonArray.get(i).toString();
                        Release release = new Gson().fromJson(releaseProperty, Release.class);
                        items.add(release);
                    }

                    // When presenter.k is set, the page is appended to the list already stored
                    // under presenter.g and k is cleared; otherwise the page replaces that list.
                    // For example, 20 stored releases plus a page of 10 leaves 30, and presenter.h
                    // becomes 30.
                    if (presenter.k) {
                        presenter.k = false;
                        if (presenter.e.containsKey(presenter.g) && presenter.e.get(presenter.g) != null) {
                            ((List) presenter.e.get(presenter.g)).addAll(items);
                        } else {
                            presenter.e.put(presenter.g, items);
                        }
                    } else {
                        presenter.e.put(presenter.g, items);
                    }

                    presenter.h = ((List) presenter.e.get(presenter.g)).size();

                    presenter.getViewState().showReleases((List) presenter.e.get(presenter.g));
                } else {
                    presenter.getViewState().showError(rawJson.getString("message"));
                }
                break;
            case 3:
                presenter.getViewState().showError(((Throwable) o).getLocalizedMessage());
                break;
            case 4:
                Disposable r = (Disposable) o;
                presenter.getViewState().showProgressBar();
                break;
            case 6:
                String content = JsonUtils.asString(o);
                JSONObject jsonOb = new JSONObject(content);
                if (jsonOb.getBoolean("success")) {
                    JSONArray jsonArray = jsonOb.getJSONArray("results");
                    // Each result records its id against its total in presenter.f and adds a view
                    // entry titled by title and keyed by id.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String title = jsonArray.getJSONObject(i).getString("id");
                        Integer value = jsonArray.getJSONObject(i).getInt("total");
                        presenter.f.put(title, value);
                        presenter.getViewState().addPerson(jsonArray.getJSONObject(i).getString("title"),
                            jsonArray.getJSONObject(i).getString("id"));
                    }
                } else {
                    presenter.getViewState().showError(jsonOb.getString("message"));
                }
                break;
            default:
                presenter.getViewState().showError(((Throwable) o).getLocalizedMessage());
        }
    }

    @Override
    public void run() {
        switch (type) {
            case 1:
                // Stops whichever indicator type 0 started, and clears presenter.j so that a later
                // completion without refresh hides the progress bar.
                if (!presenter.j) {
                    presenter.getViewState().hideProgressBar();
                } else {
                    presenter.getViewState().setRefreshing(false);
                    presenter.j = false;
                }
                break;
            case 4:
            default:
                presenter.getViewState().hideProgressBar();
        }
    }
}
