/*
 * DetailsPresenter callback that works as both an RxJava Consumer and an Action, with the type
 * number fixed at construction choosing its behavior. accept handles emitted values: it clears
 * views, applies a full release or its info, reports errors, opens the episodes screen from a
 * video response, or shows a message parsed from JSON. run handles completion callbacks by hiding
 * content or progress. accept casts obj without checking, so each instance must be built with a
 * type that matches the value it will receive.
 */
package app.mvp.release;

import app.screens.EpisodesScreen;
import com.evletia.adrama.model.ReleaseFullResponse;
import com.evletia.adrama.model.ReleaseInfoResponse;
import com.evletia.adrama.model.video.VideoResponse;
import com.evletia.adrama.presentation.details.DetailsPresenter;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import app.json.JsonUtils;

public final class DetailsResultCallback implements Consumer, Action {
    /**
     * Selects the branch in both accept and run; any unlisted value falls to the default branch.
     */
    public final int type;
    public final DetailsPresenter presenter;

    public DetailsResultCallback(DetailsPresenter detailsPresenter, int i) {
        this.type = i;
        this.presenter = detailsPresenter;
    }

    @Override
    public void accept(Object obj) throws JSONException {
        switch (this.type) {
            case 0:
                this.presenter.getViewState().clearViews();
                return;
            // Unsuccessful responses are ignored. Item and info are each applied only when
            // present, but similar items are shown in either case.
            case 2:
                ReleaseFullResponse releaseFullResponse = (ReleaseFullResponse) obj;
                DetailsPresenter detailsPresenter = this.presenter;
                if (!releaseFullResponse.getSuccess()) {
                    return;
                }
                if (releaseFullResponse.getItem() != null) {
                    // The release is stored on the presenter before showRelease, so the episodes
                    // branch can later read its name and poster.
                    detailsPresenter.release = releaseFullResponse.getItem();
                    detailsPresenter.setRelease(detailsPresenter.release);
                    detailsPresenter.getViewState().showRelease(detailsPresenter.release);
                }
                if (releaseFullResponse.getInfo() != null) {
                    detailsPresenter.applyResult(releaseFullResponse.getInfo());
                }
                detailsPresenter.getViewState().showSimilar(detailsPresenter.similar);
                return;
            case 3:
            case 7:
            case 9:
            case 13:
            case 16:
            // Any unlisted type lands here too, so obj must be a Throwable for those types.
            default:
                DetailsPresenter.showError(this.presenter, (Throwable) obj);
                return;
            case 4:
            case 14:
                this.presenter.getViewState().showProgress();
                return;
            case 6:
                VideoResponse videoResponse = (VideoResponse) obj;
                DetailsPresenter detailsPresenter2 = this.presenter;
                // Missing seasons are treated like a failed response; the server message is
                // preferred over the built-in fallback text.
                if (!videoResponse.getSuccess() || videoResponse.getSeasons() == null) {
                    if (videoResponse.getMessage() != null) {
                        detailsPresenter2.getViewState().showMessage(videoResponse.getMessage());
                    } else {
                        detailsPresenter2.getViewState().showMessage("Не удалось получить список эпизодов");
                    }
                } else {
                    detailsPresenter2.executor.navigate(new EpisodesScreen(detailsPresenter2.releaseKey, detailsPresenter2.releaseId, detailsPresenter2.release.getName(), detailsPresenter2.release.getPoster()));
                }
                // The announce is shown whether or not navigation happened.
                if (videoResponse.getAnnounce() != null) {
                    detailsPresenter2.getViewState().showMessage2(videoResponse.getAnnounce());
                    return;
                }
                return;
            case 8:
                DetailsPresenter detailsPresenter3 = this.presenter;
                // obj is turned into a string and then parsed; a missing message key makes
                // getString throw JSONException.
                JSONObject jSONObject = new JSONObject(JsonUtils.asString(obj));
                detailsPresenter3.getViewState().showMessage(jSONObject.getString("message"));
                return;
            case 10:
                this.presenter.getViewState().clearViews();
                return;
            case 12:
                ReleaseInfoResponse releaseInfoResponse = (ReleaseInfoResponse) obj;
                DetailsPresenter detailsPresenter4 = this.presenter;
                // Info is applied only on success with a result. Otherwise the server message is
                // shown if there is one, and if not, nothing happens.
                if (releaseInfoResponse.getSuccess() && releaseInfoResponse.getInfoResult() != null) {
                    detailsPresenter4.applyResult(releaseInfoResponse.getInfoResult());
                    detailsPresenter4.getViewState().showSimilar(detailsPresenter4.similar);
                    return;
                } else if (releaseInfoResponse.getMessage() != null) {
                    detailsPresenter4.getViewState().showMessage(releaseInfoResponse.getMessage());
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public void run() {
        // Types 1 and 11 hide content; every other type, including 5, hides progress.
        switch (this.type) {
            case 1:
            case 11:
                ((DetailsView) this.presenter.getViewState()).hideContent();
                return;
            case 5:
                ((DetailsView) this.presenter.getViewState()).hideProgress();
                return;
            default:
                ((DetailsView) this.presenter.getViewState()).hideProgress();
                return;
        }
    }
}
