/*
 * Runs the episode screen for one release as a Moxy presenter. It takes the release's seasons from
 * ReleaseCache or loads them, then shows either a season list or, when there is only one season,
 * that season's episodes. Choosing an episode and then a translation loads translation data, picks
 * a player and fetches video links, which showLinks trims and passes to the view. The chosen
 * season, episode and translation, together with mode, are shared fields that later handlers read
 * without null checks, so each must be set before the steps that use it. Network calls are RxJava
 * Singles subscribed on the io scheduler, and each observer created here joins one
 * CompositeDisposable that onDestroy disposes.
 */
package com.evletia.adrama.presentation.episodes;

import app.callbacks.CategoryViewFactory;

import app.ui.ChatItemClickListener;

import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.model.EpisodeViewed;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.video.Episode;
import com.evletia.adrama.model.video.Season;
import com.evletia.adrama.model.video.Translation;


import app.player.touch.ReleaseResponseConsumer;
import app.player.touch.ReleaseCache;

import di.AppComponentProvider;

import repository.ChatRepository;
import app.data.EpisodeRepository;

import download.DownloadController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import video.sources.VideoSourceResolver;

import wc.EpisodesPresenterTask;
import wc.EpisodesResponseHandler;
import wc.DownloadsView;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.CallbackObserver;
import app.rx.operators.ActionObservable;
import operators.ObserverWithScheduler;
import app.rx.operators.ScheduledObservable;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

/**
 * Moxy injects the view state, so every getViewState() call below goes to that state object rather
 * than directly to an attached view.
 */
@InjectViewState
public class EpisodesPresenter extends MvpPresenter<DownloadsView> {
    public final DownloadController episodeInfo;

    public final EpisodeRepository episodeRepository;

    public final ChatRepository translationRepository;

    public final ReleaseCache releaseRepository;

    /**
     * Holds the observer of each Rx request started here so that onDestroy can cancel them all at
     * once.
     */
    public final CompositeDisposable disposables;

    /**
     * Current selection. It is set by onEpisodeSelected, onTranslationSelected or onSeasonsLoaded
     * and dereferenced directly by the link and player methods.
     */
    public Season season;
    public Episode episode;
    public Translation translation;

    /**
     * These are raw lists, cast where they are used: seasons holds Season, episodes holds Episode,
     * and viewedEpisodes holds EpisodeViewed. A null seasons means ReleaseCache had nothing cached
     * for releaseId.
     */
    public List seasons;
    public List episodes;
    public List translations;
    public final int releaseId;
    /**
     * Becomes true once showEpisodeList has reversed episodes, so a later call does not reverse
     * the list back.
     */
    public boolean sorted;

    /**
     * stage is 1 while the season list is shown and 2 once a single season's episodes are shown.
     * mode is "download" after playEpisode, and showLinks, requestPlayerLink and
     * onTranslationSelected call mode.equals, so it must be non-null before they run.
     */
    public int stage;
    public String mode;

    public List viewedEpisodes = new ArrayList<>();

    /**
     * Set in onFirstViewAttach when the cached release has a non-null episode list. It decides
     * whether swipe is enabled, how the link title is formatted and what showEpisodes stores.
     */
    public boolean isReleaseSeries = false;

    public EpisodesPresenter(DownloadController episodeInfo, int releaseId) {
        this.episodeInfo = episodeInfo;
        this.releaseId = releaseId;

        // The repositories come from App.instance, so the application must be initialised before
        // this presenter is constructed.
        AppComponentProvider components = App.instance.getComponents();
        this.episodeRepository = (EpisodeRepository) components.episodeRepositoryProvider.get();
        this.translationRepository = (ChatRepository) components.translationRepositoryProvider.get();
        this.releaseRepository = (ReleaseCache) components.releaseCacheProvider.get();

        this.disposables = new CompositeDisposable();
    }

    public final void loadEpisodeLink() {
        // Without a token, or when no episode is selected, the request uses episode id "0" and a
        // null title. translation must be non-null because its id is always sent.
        String episodeId = "0";
        String episodeTitle = null;
        if (!AppSettings.getToken().isEmpty() && episode != null) {
            episodeId = episode.getId();
            episodeTitle = episode.getTitle();
        }

        Single parseTask = translationRepository.fetchPlayLink(releaseId, episodeId, translation.getId())
                .subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ChatItemClickListener onLinkLoaded = new ChatItemClickListener(this, 9, episodeTitle);
        CategoryViewFactory onLinkError = new CategoryViewFactory(3);
        ConsumerSingleObserver loaderObserver = new ConsumerSingleObserver(onLinkLoaded, onLinkError);
        try {
            // A NullPointerException thrown by subscribe propagates unchanged, and any other
            // Throwable is converted through SubscribeErrors.toNullPointer. The same pattern
            // repeats at each subscribe below.
            parseTask.subscribe(new ObserverWithScheduler(loaderObserver, mainThread));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }

        // Registering the observer lets onDestroy dispose it if the link request is still pending.
        disposables.add(loaderObserver);
    }

    public final void showLinks(LinkedHashMap videoLinks) {
        // The view is reset before any branch runs, so every exit path, including the early
        // returns, starts from an empty state.
        getViewState().showEmpty();

        // A null or empty map counts as a failure. For a series whose translations are already
        // loaded, the translation list is shown again so the user can pick another one.
        if (videoLinks == null || videoLinks.size() == 0) {
            getViewState().showMessage("Не удалось получить ссылку на видео");
            if (isReleaseSeries && translations != null) {
                getViewState().showReleases(translations, false);
            }
            return;
        }

        // Server messages take priority over links, and "msg" is checked before "msgd". A map
        // holding both keys therefore shows only the "msg" text.
        if (videoLinks.containsKey("msg")) {
            getViewState().showMessage((String) videoLinks.get("msg"));
            return;
        }

        if (videoLinks.containsKey("msgd")) {
            getViewState().showAlert("Внимание", (String) videoLinks.get("msgd"));
            return;
        }

        // убираем высокие качества по очереди, пока остаётся больше одного
        if (videoLinks.size() > 1 && AppSettings.isLimitQualities() && AppSettings.isAutoQuality()) {
            videoLinks.remove("2160p");

            if (videoLinks.size() > 1) {
                videoLinks.remove("1080Up");
            }
            if (videoLinks.size() > 1) {
                videoLinks.remove("1080p");
            }
            if (videoLinks.size() > 1) {
                videoLinks.remove("720p");
            }
        }

        // Only download mode passes the episode id, the episode number and the translation title
        // to the view. In every other mode the view receives null.
        String[] rawPositions = null;
        if (mode.equals("download")) {
            rawPositions = new String[]{String.valueOf(episode.getId()), String.valueOf(episode.getNumber()), translation.getTitle()};
        }

        String title;
        if (isReleaseSeries) {
            // For episode number 3 and a translation titled "X", the result is " - 3 серия (X)". A
            // non-series release gets " (X)".
            title = " - " + episode.getNumber() + " серия (" + translation.getTitle() + ")";
        } else {
            title = " (" + translation.getTitle() + ")";
        }

        getViewState().showFilters(title, videoLinks, rawPositions);
    }

    /*
        Загружает озвучки выбранной серии в режиме скачивания
     */
    public final void playEpisode() {
        // When "addlm" is on, the "sk_cn" counter counts calls up to the limit stored in
        // "addlmnc". With a limit of 3 the counter goes 1, 2, 3, and the fourth call resets it to
        // 0 and calls showNoInternet. A non-numeric "addlmnc" value makes parseInt throw
        // NumberFormatException.
        if (App.prefs.getBoolean("addw", true)) {
            if (AppSettings.isFlagEnabled("addlm")) {
                int count = AppSettings.getCounter("sk_cn");
                int limitCount = Integer.parseInt(AppSettings.getString("addlmnc"));
                if (count != limitCount) {
                    count++;
                    AppSettings.putInt(count, "sk_cn");
                } else {
                    AppSettings.putInt(0, "sk_cn");
                    getViewState().showNoInternet();
                }
            } else {
                getViewState().showNoInternet();
            }
        }

        // mode is set before loadTranslations because fetchEpisodeInfo receives it, and the later
        // handlers branch on it.
        mode = "download";
        // A viewed episode is not marked again, so its stored progress is not reset a second time.
        if (episode.getViewed() == 0) {
            markViewed();
        }
        loadTranslations();
    }

    /*
       Помечает серию как просмотренную и сбрасывает прогресс.
    */
    public final void markViewed() {
        // The episode is updated in memory first and the view is told its index, which is -1 if
        // the episode is not in episodes. Its shown progress is then reset to zero. The server
        // copy is written only when a token exists.
        episode.setViewed(1);
        episode.setProgress(0);
        getViewState().showCount(episodes.indexOf(episode));
        getViewState().showDownloadProgress(releaseId, episode.getId(), 0, 0L);

        if (!AppSettings.getToken().isEmpty()) {
            Single progressTask = episodeRepository.saveProgress(releaseId, episode.getId(), -1L, 0)
                    .subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            CategoryViewFactory onSaved = new CategoryViewFactory(4);
            CategoryViewFactory onSaveError = new CategoryViewFactory(5);
            ConsumerSingleObserver progressObserver = new ConsumerSingleObserver(onSaved, onSaveError);
            try {
                progressTask.subscribe(new ObserverWithScheduler(progressObserver, mainThread));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }
            // Only the save request registers an observer. Without a token, nothing is subscribed
            // and nothing is added.
            disposables.add(progressObserver);
        }
    }

    /*
        Запрашивает ссылки на видео у источника озвучки
     */
    public final void requestPlayerLink() {
        // Both branches pass translation.getSId() and translation.getUrl(). Download mode uses
        // loadWithFallback with handler 11, and every other mode uses loadByType with handler 12.
        if (mode.equals("download")) {
            String json = translation.getUrl();
            VideoSourceResolver.loadWithFallback(translation.getSId(), new EpisodesResponseHandler(this, 11), json);
        } else {
            String json = translation.getUrl();
            VideoSourceResolver.loadByType(translation.getSId(), new EpisodesResponseHandler(this, 12), json);
        }
    }

    /*
        Отмечает серии из списка просмотров как просмотренные.
     */
    public final void applyViewedState() {
        // An entry matches every episode with the same id. If an entry has time 120 and the
        // episode has 80, the episode takes time 120 and the entry's progress. If the entry has
        // 50, only the viewed flag is set.
        if (!viewedEpisodes.isEmpty()) {
            for (EpisodeViewed e : (List<EpisodeViewed>) viewedEpisodes) {
                for (Episode e2 : (List<Episode>) episodes) {
                    if (e.getEpisodeID().equals(e2.getId())) {
                        e2.setViewed(1);
                        if (e.getTime() > e2.getTime()) {
                            e2.setTime(e.getTime());
                            e2.setProgress(e.getProgress());
                        }
                    }
                }
            }
        }
    }

    /*
        Обработчик вызывается, когда загрузка сезонов завершена
     */
    public final void onSeasonsLoaded() {
        // A release with exactly one season skips the season picker and goes straight to its
        // episodes with viewed state applied. Any other count, including zero, shows the season
        // list. seasons must be non-null here.
        if (seasons.size() == 1) {
            stage = 2;
            season = (Season) seasons.get(0);
            episodes = season.getEpisodes();
            applyViewedState();
            showEpisodeList();
        } else {
            stage = 1;
            getViewState().updateList(seasons);
        }
    }

    /*
        Загружает серии выбранного сезона, а без сезона - сезоны релиза
    */
    public final void loadSeasons(boolean keepPosition) {
        Season season = this.season;
        if (season != null) {
            // When a season is selected, its episodes are fetched on io, and ScheduledObservable
            // is given the main-thread scheduler. EpisodesPresenterTask 2 is chained as the
            // action, task 3 is passed to CallbackObserver, and keepPosition is passed through to
            // both.
            Single episodesTask = episodeRepository.fetchEpisodes(season.getId())
                    .subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            ScheduledObservable observedTask = new ScheduledObservable(episodesTask, mainThread, 0);
            EpisodesPresenterTask successTask = new EpisodesPresenterTask(this, keepPosition, 2);
            Single chainedTask = new ActionObservable(observedTask, successTask, 0);
            EpisodesPresenterTask finishTask = new EpisodesPresenterTask(this, keepPosition, 3);
            EpisodesResponseHandler onLoaded = new EpisodesResponseHandler(this, 6);
            EpisodesResponseHandler onError = new EpisodesResponseHandler(this, 7);
            ConsumerSingleObserver d = new ConsumerSingleObserver(onLoaded, onError);
            try {
                chainedTask.subscribe(new CallbackObserver(d, finishTask));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }
            disposables.add(d);
        } else {
            // Если сезонов ещё нет - получаем их.
            seasons = releaseRepository.getSeasons(releaseId);
            if (seasons == null) {
                loadReleaseData(false);
            } else {
                onSeasonsLoaded();
            }
        }
    }

    public final void loadTranslations() {
        // "pxst" is cleared before each fetch so that a previous translation's value does not
        // carry over. onTranslationSelected sets it again only when the new translation has one.
        AppSettings.putString("pxst", "");
        // Unlike the other requests, this subscribe is not wrapped in the NullPointerException
        // conversion.
        Single infoTask = episodeRepository.fetchEpisodeInfo(releaseId, episode.getId(), mode, AppSettings.getAuthToken())
                .subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observedTask = new ScheduledObservable(infoTask, mainThread, 0);
        EpisodesResponseHandler onInfo = new EpisodesResponseHandler(this, 8);
        Single chainedTask = new ActionObservable(observedTask, onInfo, 0);
        EpisodesResponseHandler onLoaded = new EpisodesResponseHandler(this, 9);
        EpisodesResponseHandler onError = new EpisodesResponseHandler(this, 10);
        ConsumerSingleObserver translationsObserver = new ConsumerSingleObserver(onLoaded, onError);
        chainedTask.subscribe(translationsObserver);
        disposables.add(translationsObserver);
    }

    /*
        Загружает данные о релизе
    */
    public final void loadReleaseData(boolean keepPosition) {
        ReleaseCache cache = releaseRepository;
        // The seasons request goes through the cache's own repository. ReleaseResponseConsumer for
        // this id is chained before EpisodesPresenterTask 0, so it runs on the result first. Task
        // 1 goes to CallbackObserver.
        EpisodeRepository repository = cache.repository;
        int id = releaseId;
        Single releaseTask = repository.loadSeasons(id).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ScheduledObservable observedTask = new ScheduledObservable(releaseTask, mainThread, 0);
        ReleaseResponseConsumer cacheConsumer = new ReleaseResponseConsumer(cache, id, 0);
        ActionObservable cachedTask = new ActionObservable(observedTask, cacheConsumer, 1);
        EpisodesPresenterTask successTask = new EpisodesPresenterTask(this, keepPosition, 0);
        Single chainedTask = new ActionObservable(cachedTask, successTask, 0);
        EpisodesPresenterTask finishTask = new EpisodesPresenterTask(this, keepPosition, 1);
        EpisodesResponseHandler onLoaded = new EpisodesResponseHandler(this, 0);
        EpisodesResponseHandler onError = new EpisodesResponseHandler(this, 1);
        ConsumerSingleObserver d = new ConsumerSingleObserver(onLoaded, onError);
        try {
            chainedTask.subscribe(new CallbackObserver(d, finishTask));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(d);
    }

    /*
        Обрабатывает выбор серии
     */
    public final void onEpisodeSelected(Episode episode) {
        // The episode is stored before branching because playEpisode, markViewed and every later
        // handler read this.episode.
        this.episode = episode;
        App app = App.instance;
        // In-app downloads (method "0") first check that the episode is not downloaded yet; the
        // view starts the download then.
        if (AppSettings.getDownloadMethod().equals("0")) {
            getViewState().showToast(episode.getId());
        } else {
            playEpisode();
        }
    }

    /*
        Обрабатывает выбор плеера для выбранной озвучки
     */
    public final void onPlayerSelected(int playerType, boolean markAsDefault) {
        // Type 1 marks the episode viewed, loads the link and opens the episode screen. Type 2
        // resolves links in-app. Types 4 and 5 mark the episode viewed and load the link before
        // handing the URL to the view. Any other type only saves the default when requested.
        if (playerType == 1) {
            if (episode.getViewed() == 0) {
                markViewed();
            }
            loadEpisodeLink();
            showEpisodes();
        } else if (playerType == 2) {
            // Translations whose getSId() is 13 or 14 go straight to loadWithFallback with handler
            // 13, skipping the getPWB check that the other sources use.
            if (translation.getSId() == 13 || translation.getSId() == 14) {
                getViewState().showContent();
                String json = translation.getUrl();
                VideoSourceResolver.loadWithFallback(translation.getSId(), new EpisodesResponseHandler(this, 13), json);
            } else {
                if (translation.getPWB() == 1) {
                    getViewState().showEpisodeStatus(translation.getSId(), translation.getUrl());
                } else {
                    getViewState().showContent();
                    requestPlayerLink();
                }
            }
        } else if (playerType == 4) {
            if (episode.getViewed() == 0) {
                markViewed();
            }
            loadEpisodeLink();

            // Only the embed prefix is removed. A URL without that prefix is passed unchanged.
            String videoId = translation.getUrl().replace("https://www.youtube.com/embed/", "");
            getViewState().showError(videoId);
        } else if (playerType == 5) {
            if (episode.getViewed() == 0) {
                markViewed();
            }
            loadEpisodeLink();

            getViewState().openPlayer(episode.getId(), episode.getNumber(), translation, translation.getUrl());
        }

        if (markAsDefault) {
            // The saved value becomes default_player, which onTranslationSelected reads on the
            // next translation choice.
            String newDefPlayer = String.valueOf(playerType);
            App.playerPrefs.edit().putString("default_player", newDefPlayer).apply();
        }
    }

    /*
        Обрабатывает выбор озвучки
     */
    public final void onTranslationSelected(Translation translation) {
        this.translation = translation;

        // A null pxst leaves the empty value written by loadTranslations.
        if (translation.getPxst() != null) {
            AppSettings.putString("pxst", translation.getPxst());
        }

        if (mode.equals("download")) {
            // In download mode, a URL containing "youtube" is rejected with a message. Other URLs
            // go to showEpisodeStatus or requestPlayerLink, depending on getPWB().
            if (translation.getUrl().contains("youtube")) {
                getViewState().showMessage("Источник YouTube не поддерживает данное действие");
            } else {
                if (translation.getPWB() == 1) {
                    getViewState().showEpisodeStatus(translation.getSId(), translation.getUrl());
                } else {
                    getViewState().showContent();
                    requestPlayerLink();
                }
            }
        } else {
            int lastPlayer = this.translation.getPlayerType();
            // default_player falls back to "0", which matches neither the 1 nor the 2 branch. For
            // example, default 1 with player type 3 opens the episode screen directly, and default
            // 2 with type 3 resolves links in-app. Type 5 always opens the player, and type 4 does
            // so only when "youtube_web" is off. Every other combination asks the view to choose a
            // player.
            int defPlayer = Integer.parseInt(App.playerPrefs.getString("default_player", "0"));
            if (defPlayer == 1 && (lastPlayer == 1
                    || lastPlayer == 3 || lastPlayer == 6
                    || lastPlayer == 7)) {
                if (episode.getViewed() == 0) {
                    markViewed();
                }
                loadEpisodeLink();
                showEpisodes();
            } else if (defPlayer == 2 && (lastPlayer == 2
                    || lastPlayer == 3 || lastPlayer == 8
                    || lastPlayer == 9)) {
                if (this.translation.getPWB() == 1) {
                    getViewState().showEpisodeStatus(this.translation.getSId(), this.translation.getUrl());
                } else {
                    getViewState().showContent();
                    requestPlayerLink();
                }
            } else if (lastPlayer == 5) {
                if (episode.getViewed() == 0) {
                    markViewed();
                }
                loadEpisodeLink();

                getViewState().openPlayer(episode.getId(), episode.getNumber(), this.translation, this.translation.getUrl());
            } else if (lastPlayer == 4 && !AppSettings.isFlagEnabled("youtube_web")) {
                if (episode.getViewed() == 0) {
                    markViewed();
                }
                loadEpisodeLink();

                String videoId = this.translation.getUrl().replace("https://www.youtube.com/embed/", "");
                getViewState().showError(videoId);
            } else {
                getViewState().showSelectionPlayer(lastPlayer);
            }
        }
    }

    /*
        Передаёт серии и озвучки на экран воспроизведения
     */
    public final void showEpisodes() {
        Season season = this.season;
        int position = 0;
        int id = releaseId;

        // Without a selected season, this falls back to the same cache-or-load path as
        // onFirstViewAttach instead of opening the screen.
        if (season != null) {
            if (!isReleaseSeries) {
                // A non-series release stores only the selected episode, and its position stays 0.
                // A series stores the whole list, so with episodes [e1, e2, e3] and e2 selected,
                // the position is 1.
                ArrayList list = new ArrayList<>(Collections.singleton(episode));
                releaseRepository.releaseItems.put(id, list);
            } else {
                releaseRepository.releaseItems.put(id, episodes);
                position = episodes.indexOf(episode);
            }
            // If the selected translation is not in translations, the index passed is -1.
            getViewState().showSeasons(this.season.getId(), position, translations.indexOf(translation), translations);

        } else {
            seasons = releaseRepository.getSeasons(id);
            if (seasons == null) {
                loadReleaseData(false);
            } else {
                onSeasonsLoaded();
            }
        }
    }

    /*
        Показывает список серий
     */
    public final void showEpisodeList() {
        // The list is reversed in place only once. sorted stops a repeated call from restoring the
        // original order.
        if (App.prefs.getBoolean("sortepisodes", false) && !sorted) {
            Collections.reverse(episodes);
            sorted = true;
        }

        String suffix = null;
        // The season title is shown only when there is more than one season. Otherwise suffix
        // stays null.
        if (seasons != null && seasons.size() > 1) { // если сезонов несколько, подписываем сезон
            suffix = season.getTitle();
        }

        getViewState().showTranslations(suffix, episodes);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();


        // showNoInternet is called on first attach while the "aden" preference is true, which is
        // its default.
        if (App.prefs.getBoolean("aden", true)) {
            getViewState().showNoInternet();
        }

        Release release = releaseRepository.getRelease(releaseId);
        // A release counts as a series only when it is cached and has a non-null episode list. If
        // it is not cached, the flag stays false.
        if (release != null && release.getEpisodes() != null) {
            isReleaseSeries = true;
        }
        getViewState().setSwipeEnabled(isReleaseSeries);

        // Seasons are loaded from the network only when the cache has none for this release.
        seasons = releaseRepository.getSeasons(releaseId);
        if (seasons == null) {
            loadReleaseData(false);
        } else {
            onSeasonsLoaded();
        }
    }

    @Override
    public final void onDestroy() {
        // Disposing before super.onDestroy cancels pending requests, so their callbacks no longer
        // run against this presenter.
        disposables.dispose();
        super.onDestroy();
    }
}
