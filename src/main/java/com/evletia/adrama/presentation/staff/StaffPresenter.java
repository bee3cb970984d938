package com.evletia.adrama.presentation.staff;

import com.evletia.adrama.App;
import com.evletia.adrama.model.staff.Person;
import com.evletia.adrama.model.staff.StaffResponse;
import com.evletia.adrama.model.staff.StaffTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.data.EpisodeRepository;
import app.staff.StaffLoadCallback;
import app.staff.StaffView;

import download.DownloadController;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import moxy.InjectViewState;
import moxy.MvpPresenter;

/**
 * Moxy presenter of the whole cast ("cast") or crew ("crew") of release id. items holds the rows
 * shown: persons, and a StaffTitle before each section after the main one; loaded holds those
 * titles by section key, so that items.size() - loaded.size() is the number of persons loaded.
 * pageSize is the number of persons the release has, so pages are loaded until that many are in.
 */
@InjectViewState
public class StaffPresenter extends MvpPresenter<StaffView> {

    public final String name;
    public final DownloadController router;
    public final int id;
    public final String type;
    public final EpisodeRepository repository;
    public final ArrayList items = new ArrayList();
    public final HashMap loaded = new HashMap();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public int pageSize = 0;
    /** Set once the first page held every person: no page is asked for after it. */
    public boolean exhausted = false;
    public boolean loading = false;

    public StaffPresenter(String name, DownloadController router, int id, String type) {
        this.name = name;
        this.router = router;
        this.id = id;
        this.type = type;
        this.repository = App.component.commandSet().episodeRepositoryProvider.get();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        disposables.add(repository.loadStaff(id, 0, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::onFirstPage)
                .doOnSubscribe(new StaffLoadCallback(this, 0))
                .doFinally(new StaffLoadCallback(this, 1))
                .subscribe(new StaffLoadCallback(this, 2), new StaffLoadCallback(this, 3)));
    }

    /**
     * The first reply tells how many persons the cast or crew has.
     */
    private void onFirstPage(StaffResponse response) {
        if (!response.getSuccess() || response.getStaff() == null) {
            return;
        }
        if ("cast".equals(type) && response.getStaff().getCast() != null) {
            pageSize = response.getStaff().getCast().getTotal();
        } else if ("crew".equals(type) && response.getStaff().getCrew() != null) {
            pageSize = response.getStaff().getCrew().getTotal();
        }
        // Counted before the page's rows are added: the page holds them all when its persons
        // reach the total.
        int persons = 0;
        if (response.getStaff().getCast() != null && "cast".equals(type)) {
            persons = count(response.getStaff().getCast().getMain(), response.getStaff().getCast().getSupport(),
                    response.getStaff().getCast().getHost(), response.getStaff().getCast().getMember(),
                    response.getStaff().getCast().getGuest());
        } else if (response.getStaff().getCrew() != null && "crew".equals(type)) {
            persons = count(response.getStaff().getCrew().getDirector(), response.getStaff().getCrew().getScreenwriter(),
                    response.getStaff().getCrew().getProducer(), response.getStaff().getCrew().getComposer());
        }
        exhausted = persons >= pageSize;
    }

    private static int count(List... lists) {
        int count = 0;
        for (List list : lists) {
            if (list != null) {
                count += list.size();
            }
        }
        return count;
    }

    /**
     * Adds the persons of section key under a title row; a section that a previous page began
     * goes on without a second title. crew tells a section of the crew (screenwriter, producer,
     * composer) from one of the cast; both are listed the same way.
     */
    public final void addSection(String key, String title, List<Person> persons, boolean crew) {
        if (persons.isEmpty()) {
            return;
        }
        if (!loaded.containsKey(key)) {
            StaffTitle header = new StaffTitle(title);
            loaded.put(key, header);
            items.add(header);
        }
        items.addAll(persons);
    }

    @Override
    public final void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
