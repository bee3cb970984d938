package com.evletia.adrama.presentation.user;

import com.evletia.adrama.App;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import message.MessageView;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import repository.ProfileRepository;

import useractions.UserPresenterAction;

import util.map.AppSettings;

/**
 * Moxy presenter of another user's page: whether the current user has blocked this one, blocking
 * and unblocking, and reporting (sent by UserDialogClickListener through api, the page's own
 * requests about userId).
 */
@InjectViewState
public class UserPresenter extends MvpPresenter<MessageView> {

    public final int userId;
    public final PageApi api;
    /** The session token the requests are made with. */
    public final String session;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public boolean blocked = false;

    public UserPresenter(int userId) {
        this.userId = userId;
        this.api = new PageApi(App.component.commandSet().profileProvider.get(), userId);
        this.session = AppSettings.getToken();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // A guest has blocked nobody.
        if (session.isEmpty()) {
            return;
        }
        disposables.add(api.repository.getBlocked(session, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new UserPresenterAction(this, 0))
                .doFinally(new UserPresenterAction(this, 1))
                .subscribe(new UserPresenterAction(this, 2), new UserPresenterAction(this, 3)));
    }

    /**
     * Blocks the user, or unblocks one who is blocked.
     */
    public final void blockUserClick() {
        disposables.add(api.repository.setBlocked(session, userId, !blocked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new UserPresenterAction(this, 8))
                .doFinally(new UserPresenterAction(this, 9))
                .subscribe(new UserPresenterAction(this, 10), new UserPresenterAction(this, 11)));
    }

    @Override
    public final void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /** The requests of one user's page: the user is the page's, the caller gives the rest. */
    public static final class PageApi {
        public final ProfileRepository repository;
        public final int userId;

        public PageApi(ProfileRepository repository, int userId) {
            this.repository = repository;
            this.userId = userId;
        }

        /** Reports the page's user: reason as the report form picked it (-1 none), and the text. */
        public Single<Object> setStatus(String session, int reason, String text) {
            return repository.reportUser(session, userId, reason, text);
        }
    }
}
