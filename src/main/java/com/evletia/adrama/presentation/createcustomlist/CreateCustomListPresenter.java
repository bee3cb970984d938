/*
 * Shows a list of items whose only entry is a new CreateCustomList, added when the first view
 * attaches. The constructor stores the DownloadController argument and fetches repositories from
 * the command set. disposables is disposed in onDestroy.
 */
package com.evletia.adrama.presentation.createcustomlist;

import com.evletia.adrama.App;
import com.evletia.adrama.model.CreateCustomList;
import app.player.touch.ReleaseCache;
import app.data.EpisodeRepository;
import repository.ProfileRepository;
import commands.CommandSet;
import download.DownloadController;
import java.util.ArrayList;
import moxy.InjectViewState;
import moxy.MvpPresenter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.viewstate.list.ItemsView;

@InjectViewState
public class CreateCustomListPresenter extends MvpPresenter<ItemsView> {
    public final DownloadController args;
    public final CompositeDisposable disposables;
    public final EpisodeRepository repository;
    public final ProfileRepository profileRepository;
    public final ArrayList lists = new ArrayList();

    public CreateCustomListPresenter(DownloadController args){
        this.args = args;

        CommandSet commandSet = App.component.commandSet();
        repository = commandSet.episodeRepositoryProvider.get();
        profileRepository = commandSet.profileRepositoryProvider.get();
        ReleaseCache releaseCache = commandSet.releaseCacheProvider.get();
        disposables = new CompositeDisposable();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Moxy calls onFirstViewAttach once per presenter, so lists gets a single entry here.
        lists.add(new CreateCustomList());
        getViewState().showItems(lists);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
