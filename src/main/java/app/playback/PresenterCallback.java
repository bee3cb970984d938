/*
 * Works as a player listener event, an RxJava consumer and a view handler, with kind choosing the
 * behaviour. invoke reports a media item transition. accept applies a server result for the
 * presenter in target, by kind: a watch-list change (3), a similar-release vote (4), a history
 * removal (5), or a posted review (any other kind). f sets the state of a side sheet. The same
 * target and int fields serve every role, so the kind given at construction must match the role
 * the instance is used in.
 */
package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import android.view.View;

import com.google.android.exoplayer2.MediaItem;

import app.customlist.ReleaseActionView;
import app.mvp.release.DetailsView;
import app.player.touch.ReleaseCache;
import app.storage.EpisodeDatabase;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.evletia.adrama.App;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseInfoResult;
import com.evletia.adrama.model.history.History;
import com.evletia.adrama.model.review.Review;
import com.evletia.adrama.model.review.ReviewResponse;
import com.evletia.adrama.presentation.base.BaseReleaseActionPresenter;
import com.evletia.adrama.presentation.details.DetailsPresenter;
import com.evletia.adrama.presentation.history.HistoryPresenter;
import com.evletia.adrama.presentation.reviews.ReviewsPresenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import watchlist.WatchListListener;
import io.reactivex.rxjava3.functions.Consumer;

public final class PresenterCallback implements ListenerSet.Event, o0.r_2, Consumer {
    /**
     * releaseId has a different meaning in each role. It is the transition reason in invoke and
     * the new watch-list value for kind 3. For kinds 4 and 5 it is a release id, in the default
     * accept path it is the rating, and in f it is the side sheet state.
     */
    public PresenterCallback(int releaseId, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.releaseId = releaseId;
    }

	@Override
    public final void invoke(Object obj) {
        // Every kind expects a MediaItem and a player listener.
        switch (this.kind) {
            // Both branches make the same call, so kind has no effect in invoke. releaseId is
            // passed as the transition reason.
            case 0: {
                MediaItem mediaItem = (MediaItem) this.target;
                ((Player.Listener) obj).onMediaItemTransition(mediaItem, this.releaseId);
                break;
            }
            default: {
                MediaItem mediaItem = (MediaItem) this.target;
                Player.Listener listener = (Player.Listener) obj;
                listener.onMediaItemTransition(mediaItem, this.releaseId);
                break;
            }
        }
    }

    /**
     * The kind fixes what obj must be. Kinds 3 and 5 expect a String result, kind 4 a JSON
     * payload, and every other kind a ReviewResponse.
     */
    @Override
    public final void accept(Object obj) throws JSONException {
        switch (this.kind) {
            case 3: {
                BaseReleaseActionPresenter baseReleaseActionPresenter = (BaseReleaseActionPresenter) this.target;
                String result = (String) obj;
                baseReleaseActionPresenter.getClass();
                // Any result other than the exact string "true" only shows an error. Caches and
                // the release stay unchanged.
                if (result.equals("true")) {
                    ReleaseCache listRepository = baseReleaseActionPresenter.listRepository;
                    int presenterReleaseId = baseReleaseActionPresenter.releaseId;
                    int watchList = baseReleaseActionPresenter.release.getWatchList();
                    HashMap hashMap = listRepository.commentCache;
                    WatchListListener listener = null;
                    // watchList is the old value and releaseId the new one. If either is 0 or
                    // less, only one listener is told: the one keyed by the new value if it is
                    // nonzero, else the one keyed by the old value. Example: old 2, new 0 tells
                    // listener 2 (id, 0). When both are positive, the old list's listener gets 0
                    // and the new list's listener gets the new value. Example: old 1, new 3 sends
                    // 0 to listener 1 and 3 to listener 3.
                    if (watchList <= 0 || this.releaseId <= 0) {
                        WatchListListener targetListener = (WatchListListener) hashMap.get(this.releaseId != 0 ? this.releaseId : watchList);
                        if (targetListener != null) {
                            targetListener.onWatchListChanged(presenterReleaseId, this.releaseId);
                        }
                    } else {
                        WatchListListener previousListener = (WatchListListener) hashMap.get(watchList);
                        if (previousListener != null) {
                            previousListener.onWatchListChanged(presenterReleaseId, 0);
                        }
                        listener = (WatchListListener) hashMap.get(this.releaseId);
                        if (listener != null) {
                            listener.onWatchListChanged(presenterReleaseId, this.releaseId);
                        }
                    }
                    // The cached release info, when present, and the presenter's release both take
                    // the new value, so later reads of either agree.
                    ReleaseInfoResult releasesResult = listRepository.getReleaseInfo(presenterReleaseId);
                    if (releasesResult != null) {
                        releasesResult.getInfo().setWatchList(this.releaseId);
                    }
                    baseReleaseActionPresenter.release.setWatchList(this.releaseId);
                    // New values 0 and 3 also delete this release's rows from episodes_viewed.
                    // Other values keep them.
                    if (this.releaseId == 0 || this.releaseId == 3) {
                        EpisodeDatabase episodeDatabase = App.component.getDatabase();
                        episodeDatabase.getClass();
                        episodeDatabase.database.delete("episodes_viewed", "release_id = ?", new String[]{String.valueOf(baseReleaseActionPresenter.releaseId)});
                        break;
                    } else {
                        break;
                    }
                } else {
                    ((ReleaseActionView) baseReleaseActionPresenter.getViewState()).showError();
                    break;
                }
            }
            case 4: {
                DetailsPresenter detailsPresenter = (DetailsPresenter) this.target;
                detailsPresenter.getClass();
                // The payload is turned into a string and parsed. Malformed JSON, or a missing
                // success, counter, agree or message key, throws JSONException to the caller.
                JSONObject json = new JSONObject(app.json.JsonUtils.asString(obj));
                if (json.getBoolean("success")) {
                    int counter = json.getInt("counter");
                    // Only the first similar release with a matching id is updated. If none
                    // matches, the list is still shown unchanged.
                    Iterator it = detailsPresenter.similar.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Release release = (Release) it.next();
                        if (release.getId() == this.releaseId) {
                            int similarVoteCount = release.getSimilarVoteCount();
                            // counter sets the change to the count: -1 subtracts 2, 0 subtracts 1,
                            // 1 adds 1, 2 adds 2, and any other value leaves it as it is. For
                            // example, a count of 10 with counter -1 becomes 8.
                            if (counter == -1) {
                                similarVoteCount -= 2;
                            } else if (counter == 0) {
                                similarVoteCount -= 1;
                            } else if (counter == 1) {
                                similarVoteCount++;
                            } else if (counter == 2) {
                                similarVoteCount += 2;
                            }
                            release.setSimilarVoteCount(similarVoteCount);
                            release.setSimilarVoted(json.getInt("agree"));
                            break;
                        }
                    }
                    ((DetailsView) detailsPresenter.getViewState()).showSimilar(detailsPresenter.similar);
                    break;
                } else {
                    ((DetailsView) detailsPresenter.getViewState()).showMessage(json.getString("message"));
                    break;
                }
            }
            case 5: {
                HistoryPresenter historyPresenter = (HistoryPresenter) this.target;
                String result = (String) obj;
                historyPresenter.getClass();
                if (result.equals("true")) {
                    // Only the first entry for the release is removed. Removal comes before
                    // showHistoryAfterRemoved so the view receives the shortened list. A result other than
                    // "true" is ignored.
                    for (int index = 0; index < historyPresenter.items.size(); index++) {
                        if (((History) historyPresenter.items.get(index)).getReleaseID() == this.releaseId) {
                            historyPresenter.items.remove(index);
                            historyPresenter.getViewState().showHistoryAfterRemoved(index, historyPresenter.items);
                            break;
                        }
                    }
                    break;
                }
                break;
            }
            default: {
                ReviewsPresenter reviewsPresenter = (ReviewsPresenter) this.target;
                ReviewResponse reviewResponse = (ReviewResponse) obj;
                reviewsPresenter.getClass();
                List<Review> items = reviewResponse.getItems();
                // With no items, no state changes; the view only shows the response message, and
                // only if that message is non-null.
                if (items.size() > 0) {
                    ReviewsPresenter.parseSpoilers(items.get(0));
                    reviewsPresenter.rating = this.releaseId;
                    reviewsPresenter.totalCount++;
                    // The new review goes in at index 1, not 0. reviews must already hold at least
                    // one element, or add throws IndexOutOfBoundsException.
                    reviewsPresenter.reviews.add(1, items.get(0));
                    reviewsPresenter.getViewState().showReviews(reviewsPresenter.reviews);
                    // The draft for targetId is deleted only on success and only after the view is
                    // refreshed. A response with no items keeps the draft.
                    EpisodeDatabase draftDatabase = reviewsPresenter.preferences;
                    String draftReleaseId = String.valueOf(reviewsPresenter.targetId);
                    draftDatabase.getClass();
                    draftDatabase.database.delete("review_draft", "release_id = ?", new String[]{draftReleaseId});
                    break;
                } else {
                    String message = reviewResponse.getMessage() != null ? reviewResponse.getMessage() : null;
                    if (message != null) {
                        reviewsPresenter.getViewState().showMessage(message);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final boolean f(View view) {
        // In this role target must be a SideSheetBehavior. The view argument is not used.
        SideSheetBehavior behavior = (SideSheetBehavior) this.target;
        
        // releaseId is passed to setState unchanged, and f always returns true.
        behavior.setState(releaseId);
        
        return true;
    }

    /**
     * Chooses the branch in invoke and accept. f ignores it.
     */
    public final int kind;
    
    /**
     * Its type depends on the role: a MediaItem for invoke, the presenter for the kind in accept,
     * and a SideSheetBehavior for f.
     */
    public final Object target;
    
    public final int releaseId;
}
