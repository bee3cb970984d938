/*
 * Drives the release details screen. It starts from a release that was passed in or, when none
 * was, fetches the full release by id, and it loads or reuses the extended info that goes with it.
 * Network calls start on the io scheduler and pass through ScheduledObservable with the
 * main-thread scheduler. Their outcomes go to DetailsResultCallback instances, each built with its
 * own integer code, and every resulting ConsumerSingleObserver is added to the inherited
 * disposables. applyResult turns a ReleaseInfoResult into view calls: merged cast and crew lists,
 * connections, similar releases, and the weekdays of this week's episodes. The remaining actions
 * open screens through the DownloadController, load pages or send reports, and most of them first
 * check for a non-empty token.
 */
package com.evletia.adrama.presentation.details;

import android.os.Handler;
import android.os.Looper;

import util.map.AppSettings;

import com.evletia.adrama.App;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseFullResponse;
import com.evletia.adrama.model.ReleaseInfo;
import com.evletia.adrama.model.ReleaseInfoResult;
import com.evletia.adrama.model.schedule.ScheduleEpisode;
import com.evletia.adrama.model.schedule.ScheduleSeason;
import com.evletia.adrama.model.staff.Cast;
import com.evletia.adrama.model.staff.Crew;
import com.evletia.adrama.model.staff.Person;
import com.evletia.adrama.model.staff.Staff;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;


import app.player.touch.ReleaseResponseConsumer;
import app.player.touch.ReleaseCache;

import repository.CustomListRepository;
import app.data.EpisodeRepository;

import commands.AppComponent;

import download.DownloadController;

import app.screens.ListScreen;
import app.screens.SearchSimilarScreen;

import app.mvp.release.DetailsView;
import app.mvp.release.DetailsResultCallback;

import app.playback.PresenterCallback;

import app.ui.helpers.DispatchRunnable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import moxy.InjectViewState;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.json.JsonUtils;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import app.rx.operators.ScheduledObservable;

import operators.ObserverWithScheduler;

import io.reactivex.rxjava3.schedulers.Schedulers;
import errors.SubscribeErrors;

@InjectViewState
public class DetailsPresenter extends BaseReleaseActionPresenter<DetailsView> {
    public final EpisodeRepository releaseApi;
    public final DownloadController executor;
    /**
     * Passed unchanged to every screen this presenter opens.
     */
    public final String releaseKey;
    public final int releaseId;
    public final ReleaseCache releaseCache;
    /**
     * Null when the screen starts from an id only; otherwise it may be replaced by the instance
     * already held in releaseCache.
     */
    public Release release;
    public ReleaseInfo info;
    /**
     * Taken from the last applied ReleaseInfoResult and may be null; on the cached path it is
     * shown right after applyResult.
     */
    public List similar;

    /**
     * Both listRepository and releaseCache are requested from releaseCacheProvider, with one call
     * for each field.
     */
    public DetailsPresenter(String releaseKey, DownloadController executor, Release release, int releaseId) {
        this.releaseKey = releaseKey;
        this.executor = executor;
        this.release = release;
        this.releaseId = releaseId;
        AppComponent appComponent = App.instance.getAppComponent();
        this.customListRepository = (CustomListRepository) appComponent.customListRepositoryProvider.get();
        this.listRepository = (ReleaseCache) appComponent.releaseCacheProvider.get();
        this.releaseApi = (EpisodeRepository) appComponent.episodeRepositoryProvider.get();
        this.releaseCache = (ReleaseCache) appComponent.releaseCacheProvider.get();
    }

    /**
     * The shown text is the throwable's localized message, so it may be null.
     */
    public static void showError(DetailsPresenter presenter, Throwable e) {
        presenter.getViewState().showMessage(e.getLocalizedMessage());
    }

    /**
     * Reads release.getWatchList(), so release must be set. Negative ids and the release's current
     * watch list are ignored. Otherwise showEpisodeCount runs before the base removal.
     */
    @Override
    public final void removeFromList(final int listId) {
        if (listId >= 0 && (listId != release.getWatchList())) {
            getViewState().showEpisodeCount(listId);
            super.removeFromList(listId);
        }
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // No release object was given, so the whole release must be fetched by releaseId.
        if (release == null) {
            // Drops any cached info for this id, so a later check of the cache cannot use info
            // that predates this fetch.
            releaseCache.releaseInfoResults.remove(Integer.valueOf(releaseId));
            Single<ReleaseFullResponse> request = releaseCache.repository.fetchRelease(releaseId);
            Scheduler background = Schedulers.io();
            // The fetch is subscribed on io and handed to the main-thread scheduler.
            // ReleaseResponseConsumer with mode 1 then works on it, and the chain is subscribed on
            // io again.
            ScheduledObservable loaded = new ScheduledObservable(request.subscribeOn(background), AndroidSchedulers.mainThread(), 0);
            Single cached = new ActionObservable(loaded, new ReleaseResponseConsumer(releaseCache, releaseId, 1), 1)
                    .subscribeOn(background);
            // The cached chain is passed through the main-thread scheduler again before callback 0
            // runs. Callback 1 is the finish action, 2 handles success and 3 handles errors.
            Single source = new ActionObservable(
                    new ScheduledObservable(cached, AndroidSchedulers.mainThread(), 0),
                    new DetailsResultCallback(this, 0),
                    0
            );
            DetailsResultCallback onFinish = new DetailsResultCallback(this, 1);
            ConsumerSingleObserver consumers = new ConsumerSingleObserver(new DetailsResultCallback(this, 2), new DetailsResultCallback(this, 3));
            // A NullPointerException from subscribe is rethrown as is. Any other throwable is
            // converted by SubscribeErrors.toNullPointer and thrown in its place.
            try {
                source.subscribe(new CallbackObserver(consumers, onFinish));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
            }
            // Registering the observer lets it be disposed along with the presenter's other
            // subscriptions.
            disposables.add(consumers);
        } else {
            // A release already in the cache wins over the passed one, so every screen with this
            // id shares one object. If none is cached, the passed release is stored under its own
            // id.
            if (this.releaseCache.getRelease(this.releaseId) != null) {
                this.release = releaseCache.getRelease(this.releaseId);
            } else {
                releaseCache.releases.put(this.release.getId(), this.release);
            }
            setRelease(release);
            // With restrict 18 and the "adult" preference unset or false, showLoading is called
            // before the release is shown.
            if (release.getRestrict() == 18 && !App.preferences.getBoolean("adult", false))
                getViewState().showLoading();
            getViewState().showRelease(release);
            // Only when the genre text contains this word and the token is empty is
            // DispatchRunnable(18, this) posted to the main looper, 500 ms later.
            if (release.getGenre() != null && release.getGenre().contains("эротика")) {
                if (AppSettings.getToken().isEmpty()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(18, this), 500L);
                }
            }

            // Info already cached for this id is applied at once with no request. Otherwise it is
            // fetched and stored through ReleaseResponseConsumer with mode 2, and callbacks 10 to
            // 13 take the outcome.
            ReleaseInfoResult result = releaseCache.getReleaseInfo(releaseId);
            if (result != null) {
                applyResult(result);
                getViewState().showSimilar(similar);
            } else {
                ScheduledObservable loaded = new ScheduledObservable(
                        releaseCache.repository.fetchReleaseInfo(releaseId).subscribeOn(Schedulers.io()),
                        AndroidSchedulers.mainThread(),
                        0
                );
                ActionObservable cached = new ActionObservable(loaded, new ReleaseResponseConsumer(releaseCache, releaseId, 2), 1);
                Single source = new ActionObservable(cached, new DetailsResultCallback(this, 10), 0);
                DetailsResultCallback onFinish = new DetailsResultCallback(this, 11);
                ConsumerSingleObserver consumers = new ConsumerSingleObserver(new DetailsResultCallback(this, 12), new DetailsResultCallback(this, 13));
                try {
                    source.subscribe(new CallbackObserver(consumers, onFinish));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
                }
                disposables.add(consumers);
            }
        }

        // Both branches fall through to this, so the custom-list filter and sort order are read
        // synchronously, before any request has finished.
        this.onlyPrivate = App.preferences.getBoolean("show_only_private_custom_list", false);
        this.sortOrder = App.preferences.getInt("sort_menu_custom_list", 0);
    }

    /**
     * Each part of the result is pushed only if present, except similar, which is always
     * overwritten. The schedule part can return early, and then showFavorites is skipped.
     */
    public final void applyResult(ReleaseInfoResult result) {
        if (result.getInfo() != null) {
            info = result.getInfo();
            getViewState().showReleaseInfo(release, info);
        }

        if (result.getStaff() != null) {
            Staff staff = result.getStaff();

            Cast cast = staff.getCast();
            if (cast != null) {
                List<Person> castMembers = new ArrayList<>();
                // Host and member lists take precedence: if either one is non-null, main and
                // support are ignored. For example, host [A], member null, main [B] and guest [C]
                // give [A, C].
                if (cast.getHost() != null || cast.getMember() != null) {
                    if (cast.getHost() != null)
                        castMembers.addAll(cast.getHost());
                    if (cast.getMember() != null)
                        castMembers.addAll(cast.getMember());
                } else if (cast.getMain() != null || cast.getSupport() != null) {
                    if (cast.getMain() != null)
                        castMembers.addAll(cast.getMain());
                    if (cast.getSupport() != null)
                        castMembers.addAll(cast.getSupport());
                }
                // Guests are appended whichever group was chosen.
                if (cast.getGuest() != null)
                    castMembers.addAll(cast.getGuest());

                getViewState().showCast(cast.getTotal(), castMembers);
            }

            Crew crew = staff.getCrew();
            if (crew != null) {
                // ids tracks which person ids already have an entry, so a later role for the same
                // person is merged into that entry rather than listed twice.
                List<Integer> ids = new ArrayList<>();
                List<Person> crewMembers = new ArrayList<>();

                // Directors are always added in full and are never capped or merged among
                // themselves.
                if (crew.getDirector() != null) {
                    for (Person person : crew.getDirector())
                        ids.add(person.getId());
                    crewMembers.addAll(crew.getDirector());
                }

                if (crew.getScreenwriter() != null) {
                    for (Person person : crew.getScreenwriter()) {
                        if (ids.contains(person.getId())) {
                            for (Person newPerson : crewMembers) {
                                // This changes the Person objects inside the result. Because
                                // hasRole is checked first, applying the same cached result again
                                // does not repeat a role.
                                if (newPerson.getId() == person.getId() && !hasRole(newPerson.getRoleName(), person.getRoleName()))
                                    newPerson.setRoleName(newPerson.getRoleName() + ", " + person.getRoleName());
                            }
                        } else if (crewMembers.size() < 6 || crew.getTotal() <= 8) {
                            // New people are added only while fewer than six entries exist, unless
                            // the crew total is at most 8. With total 12 and 3 directors,
                            // screenwriters are added at sizes 3, 4 and 5, and the list stops at
                            // 6.
                            crewMembers.add(person);
                            ids.add(person.getId());
                        }
                    }
                }

                if (crew.getProducer() != null) {
                    for (Person person : crew.getProducer()) {
                        if (ids.contains(person.getId())) {
                            for (Person newPerson : crewMembers) {
                                if (newPerson.getId() == person.getId() && !hasRole(newPerson.getRoleName(), person.getRoleName()))
                                    newPerson.setRoleName(newPerson.getRoleName() + ", " + person.getRoleName());
                            }
                        } else if (crewMembers.size() < 6 || crew.getTotal() <= 8) {
                            crewMembers.add(person);
                            ids.add(person.getId());
                        }
                    }
                }
                if (crew.getComposer() != null) {
                    for (Person person : crew.getComposer()) {
                        if (ids.contains(person.getId())) {
                            for (Person newPerson : crewMembers) {
                                if (newPerson.getId() == person.getId() && !hasRole(newPerson.getRoleName(), person.getRoleName()))
                                    newPerson.setRoleName(newPerson.getRoleName() + ", " + person.getRoleName());
                            }
                        } else if (crewMembers.size() < 6 || crew.getTotal() <= 8) {
                            crewMembers.add(person);
                            ids.add(person.getId());
                        }
                    }
                }

                // The full crew total is passed along with the possibly shortened list.
                getViewState().showCrew(crew.getTotal(), crewMembers);
            }
        }

        if (result.getConnections() != null) {
            getViewState().showGenres(result.getConnections());
        }

        // Assigned even when null, which clears any earlier value.
        similar = result.getSimilar();

        // The schedule is shown before the weekday scan, so the early return below cannot suppress
        // it.
        if (result.getSchedule() != null) {
            getViewState().showReleases(result.getSchedule());

            List<Integer> favorites = new ArrayList<>();
            String previous = "";
            Calendar calendar = Calendar.getInstance();
            // Moves the calendar to Monday of the current week as its locale defines the week. The
            // time of day is kept, so start is Monday at the current clock time.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

            boolean hasFuture = false;

            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            long start = calendar.getTimeInMillis();
            calendar.add(Calendar.DATE, 6);
            // end is six days after start at 23:59; seconds and milliseconds keep their current
            // values.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            long end = calendar.getTimeInMillis();
            for (ScheduleSeason season : result.getSchedule()) {
                for (ScheduleEpisode episode : season.getEpisodes()) {
                    String date = episode.getReleaseDate();
                    // Only digit-dash dates are parsed. A ParseException is printed and that
                    // episode is skipped.
                    if (date != null && date.matches("[0-9]+-[0-9]+-[0-9]+")) {
                        Date parsed = null;
                        try {
                            parsed = format.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (parsed != null) {
                            // Each episode counts as lasting until 23:59 of its release day, so an
                            // episode dated today is still in the future.
                            calendar.setTime(parsed);
                            calendar.set(Calendar.HOUR_OF_DAY, 23);
                            calendar.set(Calendar.MINUTE, 59);
                            // Only the first parsed date is compared with now. If it has already
                            // passed, the method returns and no favorites are shown. Once one date
                            // is in the future, later dates are not checked.
                            if (!hasFuture) {
                                long current = Calendar.getInstance().getTimeInMillis();
                                if (calendar.getTimeInMillis() < current)
                                    return;
                                else
                                    hasFuture = true;
                            }
                            // Dates outside Monday to the end of Sunday of this week are ignored.
                            if (calendar.getTimeInMillis() >= start && calendar.getTimeInMillis() <= end) {
                                // Only the last added date is remembered, so episodes sharing a
                                // date in a row add one day. The same date appearing again after a
                                // different one is added again.
                                if (!date.equals(previous)) {
                                    previous = date;
                                    // Monday-based day number: Monday = 1 ... Sunday = 7
                                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                                    // Calendar numbers Sunday as 1 and Saturday as 7. Wednesday,
                                    // which is 4, becomes 3, and Sunday becomes 7.
                                    if (dayOfWeek == Calendar.SUNDAY)
                                        dayOfWeek = 7;
                                    else
                                        dayOfWeek -= 1;
                                    favorites.add(dayOfWeek);
                                }
                            }
                        }
                    }
                }
            }

            // If the list is empty, showFavorites is not called at all.
            if (!favorites.isEmpty())
                getViewState().showFavorites(favorites);
        }
    }

    /**
     * Splits on ", ", the same separator used when roles are appended. A null list of names never
     * contains a role.
     */
    private static boolean hasRole(String roleNames, String roleName) {
        return roleNames != null && Arrays.asList(roleNames.split(", ")).contains(roleName);
    }

    /**
     * Calls stop before close on the same controller.
     */
    public final void unsubscribeAll() {
        executor.stop();
        executor.close();
    }

    /**
     * With a token, opens a SearchSimilarScreen for this release; without one, shows the empty
     * state.
     */
    public final void loadFavorites() {
        if (!AppSettings.getToken().isEmpty()) {
            SearchSimilarScreen search = new SearchSimilarScreen(releaseKey, releaseId);
            executor.open(search);
        } else
            getViewState().showEmptyState();
    }

    public final void searchByParam(String param, String value) {
        // For "genre" the first letter of value is upper-cased, so value must not be empty
        // ("drama" gives "Drama"). Other params get a title built by JsonUtils.concat from "#" and
        // value.
        String title = param.equals("genre")
                ? Character.toUpperCase(value.charAt(0)) + value.substring(1)
                : JsonUtils.concat("#", value);
        // The list key is built by JsonUtils.concat from param, "_" and value.
        ListScreen screen = new ListScreen(releaseKey, JsonUtils.concat(param, "_", value), title);
        executor.open(screen);
    }

    /**
     * An empty token shows the empty state and sends no request.
     */
    public final void changeReleaseState(final int page, final int loadOffset) {
        if (AppSettings.getToken().isEmpty()) {
            getViewState().showEmptyState();
            return;
        }

        // Requests the given page and offset for this release on io. Callback 14 runs on the
        // result, 15 on finish, and 16 on errors.
        ScheduledObservable loaded = new ScheduledObservable(
                releaseApi.getPage(this.releaseId, page, loadOffset).subscribeOn(Schedulers.io()),
                AndroidSchedulers.mainThread(),
                0
        );
        Single source = new ActionObservable(loaded, new DetailsResultCallback(this, 14), 0);
        DetailsResultCallback onFinish = new DetailsResultCallback(this, 15);
        // Success goes to a PresenterCallback that is given the requested page and the code 4.
        ConsumerSingleObserver consumers = new ConsumerSingleObserver(
                new PresenterCallback(page, 4, this),
                new DetailsResultCallback(this, 16)
        );
        try {
            source.subscribe(new CallbackObserver(consumers, onFinish));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(consumers);
    }

    /**
     * Sends the user's complaint about the release; the answer's message is shown (callbacks 8
     * and 9).
     */
    public final void createReport(String text) {
        // No token check is made here, unlike changeReleaseState. The observer is wrapped in
        // ObserverWithScheduler with the main-thread scheduler.
        Single source = releaseApi.createReport(releaseId, text).subscribeOn(Schedulers.io());
        ConsumerSingleObserver observer = new ConsumerSingleObserver(new DetailsResultCallback(this, 8), new DetailsResultCallback(this, 9));
        try {
            source.subscribe(new ObserverWithScheduler(observer, AndroidSchedulers.mainThread()));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw SubscribeErrors.toNullPointer(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }
}
