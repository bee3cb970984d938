package com.evletia.adrama.presentation.person;

import com.evletia.adrama.App;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.staff.Person;

import java.util.HashMap;
import java.util.List;

import app.data.EpisodeRepository;
import app.presenter.PersonPresenterAction;
import app.presenter.PersonView;
import app.screens.ReleaseScreen;

import download.DownloadController;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import moxy.InjectViewState;
import moxy.MvpPresenter;

/**
 * Moxy presenter of a person's page: the releases the person took part in, in one tab per role
 * (actor, director, ...) that the server names. The one-letter fields are the ones
 * PersonPresenterAction works with: e the releases loaded per tab id, f the number of releases
 * per tab id, g the tab shown, h the releases of g loaded, i the offset the next request starts
 * at (0: the tab anew, with the full progress bar), j whether the refresh indicator is shown, k
 * whether the next reply adds a page to g's list.
 */
@InjectViewState
public class PersonPresenter extends MvpPresenter<PersonView> {

    public final String name;
    public final DownloadController router;
    public final Person person;
    public final EpisodeRepository api;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final HashMap<String, List<Release>> e = new HashMap<>();
    public final HashMap<String, Integer> f = new HashMap<>();
    public String g = "";
    public int h = 0;
    public int i = 0;
    public boolean j = false;
    public boolean k = false;
    public boolean loading = false;

    public PersonPresenter(String name, DownloadController router, Person person) {
        this.name = name;
        this.router = router;
        this.person = person;
        this.api = App.component.commandSet().episodeRepositoryProvider.get();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The roles come first; adding the first tab selects it, which loads its releases.
        disposables.add(api.getPersonTabs(person.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new PersonPresenterAction(this, 4))
                .doFinally(new PersonPresenterAction(this, 5))
                .subscribe(new PersonPresenterAction(this, 6), new PersonPresenterAction(this, 7)));
    }

    /**
     * Shows the releases of tab id, from the cache or loaded from the start.
     */
    public final void selectTab(String id) {
        g = id;
        List<Release> cached = e.get(id);
        if (cached != null) {
            h = cached.size();
            getViewState().showReleases(cached);
            return;
        }
        h = 0;
        i = 0;
        k = false;
        loadReleases();
    }

    /**
     * The tab shown again from its first release (pull to refresh).
     */
    public final void reload() {
        e.remove(g);
        h = 0;
        i = 0;
        k = false;
        loadReleases();
    }

    /**
     * The next page of the tab shown, while it has more.
     */
    public final void loadMore() {
        Integer total = f.get(g);
        if (!loading && total != null && h < total) {
            i = h;
            k = true;
            loadReleases();
        }
    }

    private void loadReleases() {
        disposables.add(api.getPersonReleases(person.getId(), g, i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loading = true)
                .doOnSubscribe(new PersonPresenterAction(this, 0))
                .doFinally(() -> loading = false)
                .doFinally(new PersonPresenterAction(this, 1))
                .subscribe(new PersonPresenterAction(this, 2), new PersonPresenterAction(this, 3)));
    }

    public final void openRelease(Release release) {
        router.navigateTo(new ReleaseScreen(name, release));
    }

    @Override
    public final void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
