/*
 * Shared callback object for the episodes fragment; its role depends on which method is called
 * and, for item binding, on kind. It handles swipe refresh, forwarded quality maps, list-item
 * binding for episodes and seasons, the result of a launched player activity, and toolbar menu
 * actions. Each path reads or writes state on the fragment's presenter, such as its episode list,
 * stage, sorting flag and disposables, so the presenter must already be bound when these callbacks
 * fire. The stats action subscribes on the io scheduler, delivers on the main thread and holds the
 * subscription in the presenter's disposables.
 */
package com.evletia.adrama.ui.fragments.episodes;

import net.rx.call.ItemHolder;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.ui.ChatItemClickListener;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evletia.adrama.App;
import com.evletia.adrama.R;
import com.evletia.adrama.model.video.Episode;
import com.evletia.adrama.model.video.Season;
import com.evletia.adrama.presentation.episodes.EpisodesPresenter;


import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PrefsUtils;

import app.media.QualitiesCallback;

import wc.EpisodesResponseHandler;

import util.map.AppSettings;

import app.player.listeners.PlatformCompat;
import app.player.listeners.PlayerDismissListener;

import app.sheets.SwitchCheckedListener;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import app.rx.operators.ScheduledObservable;
import app.rx.operators.ActionObservable;
import app.rx.operators.CallbackObserver;
import errors.SubscribeErrors;

public final class EpisodesCallbacks implements androidx.appcompat.widget.Toolbar.OnMenuItemClickListener, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, adapter.ItemBinder, androidx.activity.result.ActivityResultCallback, QualitiesCallback {
    /**
     * Chooses the bindItem branch: 4 binds an episode row with preview and progress, 2 binds a
     * season row, and any other value binds an episode row with an optional source label.
     */
    public final int kind;

    public final EpisodesFragment fragment;

    public EpisodesCallbacks(EpisodesFragment episodesFragment, int i) {
        this.kind = i;
        this.fragment = episodesFragment;
    }

    @Override
    public final void onRefresh() {
        EpisodesPresenter episodesPresenter = this.fragment.presenter;
        // The empty view is hidden before reloading only for releases that are not series.
        if (!episodesPresenter.isReleaseSeries) {
            episodesPresenter.getViewState().setEmptyVisible(false);
        }
        // Stage 1 reloads the release data; any other stage reloads the seasons, both with true as
        // the argument.
        if (episodesPresenter.stage == 1) {
            episodesPresenter.loadReleaseData(true);
        } else {
            episodesPresenter.loadSeasons(true);
        }
    }

    @Override
    public final void onQualities(LinkedHashMap linkedHashMap) {
        this.fragment.presenter.showLinks(linkedHashMap);
    }

    @Override
    public final void bindItem(Object obj, adapter.ViewHolder viewHolder, List list) {
        int i = this.kind;
        EpisodesFragment episodesFragment = this.fragment;
        switch (i) {
            default:
                Episode episode = (Episode) obj;
                int i2 = EpisodesFragment.DEFAULT_FLAG;
                episodesFragment.bindEpisode(viewHolder, episode);
                // A subtitle such as abc is shown as [abc] in the sourceTitle view.
                if (episode.getSubtitle() != null) {
                    ItemHolder itemHolder = (ItemHolder) viewHolder;
                    itemHolder.setVisibility(R.id.sourceTitle, View.VISIBLE);
                    itemHolder.setText(R.id.sourceTitle, "[" + episode.getSubtitle() + "]");
                    return;
                }
                return;
            case 4:
                Episode episode2 = (Episode) obj;
                int i3 = EpisodesFragment.DEFAULT_FLAG;
                episodesFragment.bindEpisode(viewHolder, episode2);
                // EpisodeActions with kind 3 takes the image branch of bindView, loading the
                // preview into R.id.preview.
                EpisodeActions episodeActions = new EpisodeActions(episodesFragment, episode2, 3);
                ItemHolder itemHolder2 = (ItemHolder) viewHolder;
                itemHolder2.withView(R.id.preview, episodeActions);
                // The bar appears only for a viewed episode with positive progress: viewed 1 with
                // progress 40 shows it at 40, while viewed 1 with progress 0, or viewed 0, hides
                // it.
                if (episode2.getViewed() != 1 || episode2.getProgress() <= 0) {
                    itemHolder2.setVisibility(R.id.progress, View.GONE);
                    return;
                }
                itemHolder2.setVisibility(R.id.progress, View.VISIBLE);
                int progress = episode2.getProgress();
                ((ProgressBar) itemHolder2.findView(R.id.progress)).setProgress(progress);
                return;
            case 2:
                Season season = (Season) obj;
                int i4 = EpisodesFragment.DEFAULT_FLAG;
                String title = season.getTitle();
                ItemHolder itemHolder3 = (ItemHolder) viewHolder;
                itemHolder3.setText(R.id.title, title);
                itemHolder3.setClickListener(R.id.container, new ChatItemClickListener(episodesFragment, 22, season));
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
        EpisodesFragment episodesFragment = this.fragment;
        // For player 1 the fragment's refreshTask receiver is registered for action.player.leave
        // before the result code is examined; without App.context the method returns here and
        // skips the RESULT_OK check.
        if (episodesFragment.currentPlayer == 1) {
            if (App.context == null) {
                return;
            }
            // API 26 and above go through PlatformCompat.registerAppReceiver with App.instance;
            // older versions register directly on App.context.
            if (Build.VERSION.SDK_INT >= 26) {
                PlatformCompat.registerAppReceiver(App.instance, episodesFragment.refreshTask, new IntentFilter("action.player.leave"));
            } else {
                App.context.registerReceiver(episodesFragment.refreshTask, new IntentFilter("action.player.leave"));
            }
        }
        if (activityResult.getResultCode() == -1) {
            // showNoInternet runs on RESULT_OK when adex is on and the player is not 4, or when
            // adexyo is on and the player is 4 or 5. With adex off and adexyo on, player 5 shows
            // it and player 2 does not; both preferences default to true.
            if (!App.preferences.getBoolean("adex", true) || episodesFragment.currentPlayer == 4) {
                if (!App.preferences.getBoolean("adexyo", true)) {
                    return;
                }
                int player = episodesFragment.currentPlayer;
                if (player != 4 && player != 5) {
                    return;
                }
            }
            episodesFragment.showNoInternet();
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = EpisodesFragment.DEFAULT_FLAG;
        EpisodesFragment episodesFragment = this.fragment;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_episodes) {
            // The icon is picked from the preference as read before the toggle below.
            menuItem.setIcon(App.preferences.getBoolean("sortepisodes", false) ? R.drawable.ic_sort_asc : R.drawable.ic_sort_desc);
            EpisodesPresenter episodesPresenter = episodesFragment.presenter;
            if (episodesPresenter.episodes != null) {
                if (App.preferences.getBoolean("sortepisodes", false)) {
                    PrefsUtils.putBoolean(App.preferences, "sortepisodes", false);
                    episodesPresenter.sorted = false;
                } else {
                    PrefsUtils.putBoolean(App.preferences, "sortepisodes", true);
                    episodesPresenter.sorted = true;
                }
                // The list is reversed in place rather than re-sorted, and showEpisodeList redraws
                // it afterwards.
                Collections.reverse(episodesPresenter.episodes);
                episodesPresenter.showEpisodeList();
            } else {
                // A null episode list leaves the preference unchanged and shows an error alert.
                episodesPresenter.getViewState().showAlert("Ошибка", "Ошибка списка эпизодов");
            }
        } else if (itemId == R.id.menu_hide_sources) {
            String string = AppSettings.getString("sources");
            // Nothing happens when no sources are stored or hiddenSources is null.
            if (!string.isEmpty() && episodesFragment.hiddenSources != null) {
                try {
                    // The stored value is a JSON array of objects, each with a string id and
                    // title; one switch is added per object, checked when its id is in
                    // hiddenSources.
                    JSONArray jSONArray = new JSONArray(string);
                    Dialog dialog = new Dialog(episodesFragment.requireContext());
                    dialog.setContentView(R.layout.dialog_sources);
                    LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.container);
                    linearLayout.setOrientation(1);
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        JSONObject jSONObject = (JSONObject) jSONArray.get(i2);
                        String string2 = jSONObject.getString("id");
                        String string3 = jSONObject.getString("title");
                        boolean contains = episodesFragment.hiddenSources.contains(string2);
                        SwitchCheckedListener switchCheckedListener = new SwitchCheckedListener(episodesFragment, 1, string2);
                        SwitchMaterial switchMaterial = new SwitchMaterial(episodesFragment.requireContext(), null);
                        switchMaterial.setText(string3);
                        switchMaterial.setPadding(0, 0, 0, 0);
                        switchMaterial.setChecked(contains);
                        switchMaterial.setOnCheckedChangeListener(switchCheckedListener);
                        linearLayout.addView(switchMaterial);
                    }
                    dialog.setOnDismissListener(new PlayerDismissListener(2, episodesFragment));
                    dialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (itemId == R.id.menu_translation_stats) {
            final EpisodesPresenter episodesPresenter2 = episodesFragment.presenter;
            // Stats are fetched on the io scheduler, observed on the main thread and passed
            // through an ActionObservable with handler kind 2. Handler 4 consumes them on success
            // and handler 5 on error, with handler 3 given to CallbackObserver.
            Single observeOnSource = episodesPresenter2.episodeRepository.getStats(episodesPresenter2.releaseId).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            ScheduledObservable observed = new ScheduledObservable(observeOnSource, scheduler, 0);
            EpisodesResponseHandler handler2 = new EpisodesResponseHandler(episodesPresenter2, 2);
            Single observable = new ActionObservable(observed, handler2, 0);
            EpisodesResponseHandler handler3 = new EpisodesResponseHandler(episodesPresenter2, 3);
            EpisodesResponseHandler handler4 = new EpisodesResponseHandler(episodesPresenter2, 4);
            EpisodesResponseHandler handler5 = new EpisodesResponseHandler(episodesPresenter2, 5);
            ConsumerSingleObserver pair = new ConsumerSingleObserver(handler4, handler5);
            try {
                // NullPointerException passes through unchanged, and any other Throwable is
                // wrapped by SubscribeErrors.toNullPointer.
                observable.subscribe(new CallbackObserver(pair, handler3));
            } catch (NullPointerException e2) {
                throw e2;
            } catch (Throwable th) {
                throw SubscribeErrors.toNullPointer(th, "subscribeActual failed", th);
            }
            // The consumer is held by the presenter's disposables so the request is disposed with
            // them.
            episodesPresenter2.disposables.add(pair);
        }
        // Returns true for every item, including ids not matched above, marking the click as
        // handled.
        return true;
    }
}
