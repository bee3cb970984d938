package app.data;

import app.api.ApiRepository;

import com.evletia.adrama.model.CategoryResponse;
import com.evletia.adrama.model.ReleaseFullResponse;
import com.evletia.adrama.model.ReleaseInfoResponse;
import com.evletia.adrama.model.ReleaseResponse;
import com.evletia.adrama.model.TranslationsStatResponse;
import com.evletia.adrama.model.staff.StaffResponse;
import com.evletia.adrama.model.video.EpisodeResponse;
import com.evletia.adrama.model.video.TranslationResponse;
import com.evletia.adrama.model.video.VideoResponse;

import io.reactivex.rxjava3.core.Single;

import okhttp3.MultipartBody;

/**
 * The catalogue, releases, seasons and episodes of the app's API: lists and search, one release
 * with its details, cast and statistics, the user's rating, similar and connected releases, the
 * episodes with their translations and the user's progress.
 */
public class EpisodeRepository extends ApiRepository {

    /**
     * The home feed.
     */
    public Single<CategoryResponse> getHome() {
        return api().getHome(token());
    }

    /**
     * The next page of a home-feed category; offset counts the items already loaded.
     */
    public Single<ReleaseResponse> loadPage(int offset, String category) {
        return api().getHomePage(token(), offset, category);
    }

    /**
     * A page of the filtered catalogue; offset counts the items already loaded.
     */
    public Single<ReleaseResponse> getCatalog(int offset, String fromYear, String toYear, String country, int category,
                                              int sorting, String genres, String tags, String status, String tstatus,
                                              String excludeWl) {
        return api().getCatalog(token(), offset, fromYear, toYear, country, category, sorting, genres, tags, status,
                tstatus, excludeWl);
    }

    /**
     * A page of the releases listed under key ("category_<id>", "collection_<id>", "genre_drama" ...).
     */
    public Single<ReleaseResponse> getReleases(int offset, String key) {
        return api().getReleases(token(), offset, key);
    }

    /**
     * Releases whose title matches query.
     */
    public Single<ReleaseResponse> searchReleases(int offset, String query, String type) {
        return api().searchReleases(token(), offset, query, type);
    }

    /**
     * A release with its details.
     */
    public Single<ReleaseFullResponse> fetchRelease(int releaseId) {
        return api().getRelease(token(), releaseId);
    }

    /**
     * The details of a release.
     */
    public Single<ReleaseInfoResponse> fetchReleaseInfo(int releaseId) {
        return api().getReleaseInfo(token(), releaseId);
    }

    /**
     * The seasons of a release.
     */
    public Single<VideoResponse> loadSeasons(int releaseId) {
        return api().getSeasons(token(), releaseId);
    }

    /**
     * A page of the cast or the crew (type "cast" or "crew") of a release.
     */
    public Single<StaffResponse> loadStaff(int releaseId, int offset, String type) {
        return api().getStaff(token(), releaseId, offset, type);
    }

    /**
     * The roles of a person (id, title, number of releases) that the person's page shows as tabs.
     */
    public Single<Object> getPersonTabs(int personId) {
        return api().getPersonTabs(token(), personId);
    }

    /**
     * A page of the releases of a person in the role tab; offset counts the releases already loaded.
     */
    public Single<Object> getPersonReleases(int personId, String tab, int offset) {
        return api().getPersonReleases(token(), personId, tab, offset);
    }

    /**
     * How often each translation of the release was watched.
     */
    public Single<TranslationsStatResponse> getStats(int releaseId) {
        return api().getStats(token(), releaseId);
    }

    /**
     * The user's rating (1 to 5 stars): "false", or the new average as text.
     */
    public Single<String> rateRelease(int releaseId, int rating) {
        return text(api().rateRelease(token(), releaseId, rating));
    }

    /**
     * Saves the releases connected with the release (ids comma-separated).
     */
    public Single<Object> setConnections(int releaseId, String ids) {
        return api().setConnections(token(), releaseId, ids);
    }

    /**
     * Links similarId as similar to the release.
     */
    public Single<Object> addSimilar(int releaseId, int similarId) {
        return api().addSimilar(token(), releaseId, similarId);
    }

    /**
     * The user's vote (1 agree, 0 disagree) on similarId being similar to the release.
     */
    public Single<Object> getPage(int releaseId, int similarId, int vote) {
        return api().voteSimilar(token(), releaseId, similarId, vote);
    }

    /**
     * The user's complaint about the release.
     */
    public Single<Object> createReport(int releaseId, String text) {
        return api().reportRelease(token(), releaseId, text);
    }

    /**
     * The episodes of a season.
     */
    public Single<EpisodeResponse> fetchEpisodes(int seasonId) {
        return api().getEpisodes(token(), seasonId);
    }

    /**
     * The translations of an episode for mode "play" or "download"; token is the session token the
     * caller sends with this request.
     */
    public Single<TranslationResponse> fetchEpisodeInfo(int releaseId, String episodeId, String mode, String token) {
        return api().getTranslations(token, releaseId, episodeId, mode);
    }

    /**
     * The user's position (ms) and progress (percent) in an episode; time -1 marks it viewed.
     */
    public Single<Object> saveProgress(int releaseId, String episodeId, long time, int progress) {
        return api().saveProgress(token(), releaseId, episodeId, time, progress);
    }

    /**
     * Marks an episode not viewed.
     */
    public Single<Object> removeViewed(int releaseId, String episodeId) {
        return api().removeViewed(token(), releaseId, episodeId);
    }

    /**
     * Sends a preview image of an episode for moderation; token is the session token the caller
     * sends with this request.
     */
    public Single<Object> uploadPreview(MultipartBody.Part image, String episodeId, String token) {
        return api().uploadPreview(part(token), part(episodeId), image);
    }
}
