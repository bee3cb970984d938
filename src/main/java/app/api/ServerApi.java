package app.api;

import com.evletia.adrama.model.CategoryResponse;
import com.evletia.adrama.model.CustomListShortResponse;
import com.evletia.adrama.model.ReleaseFullResponse;
import com.evletia.adrama.model.ReleaseInfoResponse;
import com.evletia.adrama.model.ReleaseResponse;
import com.evletia.adrama.model.TranslationsStatResponse;
import com.evletia.adrama.model.comments.CommentResponse;
import com.evletia.adrama.model.comments.EpisodeCommentsResponse;
import com.evletia.adrama.model.history.HistoryResponse;
import com.evletia.adrama.model.review.ReviewResponse;
import com.evletia.adrama.model.staff.StaffResponse;
import com.evletia.adrama.model.together.RoomResponse;
import com.evletia.adrama.model.video.EpisodeResponse;
import com.evletia.adrama.model.video.TranslationResponse;
import com.evletia.adrama.model.video.TranslatorResponse;
import com.evletia.adrama.model.video.VideoResponse;

import io.reactivex.rxjava3.core.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Every endpoint of the app's API, relative to the API base URL (AppSettings: getApiUrl(), or
 * getApi2Url() when getApiVersion() is "api2"). Reads are GET with query fields, writes are POST
 * with form fields (multipart for uploads). Every request carries the session token as its "token"
 * field ("" when logged out). Replies are JSON; the typed ones are read into the model classes, the
 * others ({"success", "message", ...}) are handed on as read by Gson (Object), and ResponseBody
 * ones are plain text.
 */
public interface ServerApi {

    // ---- start: account state, remote settings, filters, rules (data.MainRepository) ----

    /** Any of "filters", "prt", "pv", "announcement", "update". */
    @GET("main/account")
    Single<Object> getAccount(@Query("token") String token);

    /** The client's counts of cached filter values; {"filters": {"genres": "csv", ...}} when they are stale. */
    @GET("main/filters")
    Single<Object> getFilters(@Query("token") String token, @Query("genres") int genres, @Query("tags") int tags,
                              @Query("years") int years, @Query("countries") int countries);

    /** {"pv": {...}} for the stored "th". */
    @GET("main/params")
    Single<Object> getParams(@Query("token") String token, @Query("th") String th);

    /** {"prt": {...}}. */
    @GET("main/settings")
    Single<Object> getSettings(@Query("token") String token);

    /** The community rules (HTML). */
    @GET("main/rules")
    Single<ResponseBody> getRules(@Query("token") String token);

    // ---- catalogue, home feed, search (app.data.EpisodeRepository) ----

    @GET("home")
    Single<CategoryResponse> getHome(@Query("token") String token);

    /** offset = items already loaded. */
    @GET("home/page")
    Single<ReleaseResponse> getHomePage(@Query("token") String token, @Query("offset") int offset,
                                        @Query("category") String category);

    @GET("releases/catalog")
    Single<ReleaseResponse> getCatalog(@Query("token") String token, @Query("offset") int offset,
                                       @Query("from_year") String fromYear, @Query("to_year") String toYear,
                                       @Query("country") String country, @Query("category") int category,
                                       @Query("sorting") int sorting, @Query("genres") String genres,
                                       @Query("tags") String tags, @Query("status") String status,
                                       @Query("tstatus") String tstatus, @Query("exclude_wl") String excludeWl);

    /** key: "category_<id>", "collection_<id>" or "<param>_<value>" (e.g. "genre_drama"). */
    @GET("releases/list")
    Single<ReleaseResponse> getReleases(@Query("token") String token, @Query("offset") int offset,
                                        @Query("key") String key);

    @GET("releases/search")
    Single<ReleaseResponse> searchReleases(@Query("token") String token, @Query("offset") int offset,
                                           @Query("query") String query, @Query("type") String type);

    /** The user's watch list listId (6 = favourites). */
    @GET("watchlist")
    Single<ReleaseResponse> getWatchList(@Query("token") String token, @Query("offset") int offset,
                                         @Query("list_id") int listId);

    // ---- one release (app.data.EpisodeRepository) ----

    @GET("release")
    Single<ReleaseFullResponse> getRelease(@Query("token") String token, @Query("release_id") int releaseId);

    @GET("release/info")
    Single<ReleaseInfoResponse> getReleaseInfo(@Query("token") String token, @Query("release_id") int releaseId);

    @GET("release/seasons")
    Single<VideoResponse> getSeasons(@Query("token") String token, @Query("release_id") int releaseId);

    /** type: "cast" or "crew"; offset = people already loaded. */
    @GET("release/staff")
    Single<StaffResponse> getStaff(@Query("token") String token, @Query("release_id") int releaseId,
                                   @Query("offset") int offset, @Query("type") String type);

    /** The roles of a person that have releases: {"success", "results": [{"id", "title", "total"}]}. */
    @GET("person")
    Single<Object> getPersonTabs(@Query("token") String token, @Query("person_id") int personId);

    /** A page of the releases of a person in the role type: {"success", "results": [Release]}. */
    @GET("person/releases")
    Single<Object> getPersonReleases(@Query("token") String token, @Query("person_id") int personId,
                                     @Query("type") String type, @Query("offset") int offset);

    @GET("release/stats")
    Single<TranslationsStatResponse> getStats(@Query("token") String token, @Query("release_id") int releaseId);

    /** Plain text: "false", or the new average rating. */
    @FormUrlEncoded
    @POST("release/rate")
    Single<ResponseBody> rateRelease(@Field("token") String token, @Field("release_id") int releaseId,
                                     @Field("rating") int rating);

    /** ids: comma-separated release ids, each followed by a comma. */
    @FormUrlEncoded
    @POST("release/connections")
    Single<Object> setConnections(@Field("token") String token, @Field("release_id") int releaseId,
                                  @Field("ids") String ids);

    @FormUrlEncoded
    @POST("similar/add")
    Single<Object> addSimilar(@Field("token") String token, @Field("release_id") int releaseId,
                              @Field("similar_id") int similarId);

    /** {"success", "counter" (-1..2), "agree", "message"}. */
    @FormUrlEncoded
    @POST("similar/vote")
    Single<Object> voteSimilar(@Field("token") String token, @Field("release_id") int releaseId,
                               @Field("similar_id") int similarId, @Field("vote") int vote);

    /** A user's complaint about a release: {"success", "message"}. */
    @FormUrlEncoded
    @POST("release/report")
    Single<Object> reportRelease(@Field("token") String token, @Field("release_id") int releaseId,
                                 @Field("text") String text);

    // ---- episodes (app.data.EpisodeRepository) ----

    @GET("season/episodes")
    Single<EpisodeResponse> getEpisodes(@Query("token") String token, @Query("season_id") int seasonId);

    /** mode: "play" or "download". */
    @GET("episode/translations")
    Single<TranslationResponse> getTranslations(@Query("token") String token, @Query("release_id") int releaseId,
                                                @Query("episode_id") String episodeId, @Query("mode") String mode);

    /** time -1 (with progress 0) marks the episode viewed. */
    @FormUrlEncoded
    @POST("episode/progress")
    Single<Object> saveProgress(@Field("token") String token, @Field("release_id") int releaseId,
                                @Field("episode_id") String episodeId, @Field("time") long time,
                                @Field("progress") int progress);

    @FormUrlEncoded
    @POST("episode/unviewed")
    Single<Object> removeViewed(@Field("token") String token, @Field("release_id") int releaseId,
                                @Field("episode_id") String episodeId);

    /** An episode preview image for moderation (a JPEG file part, named after the file). */
    @Multipart
    @POST("episode/preview")
    Single<Object> uploadPreview(@Part("token") RequestBody token, @Part("episode_id") RequestBody episodeId,
                                 @Part MultipartBody.Part image);

    // ---- history and play registration (repository.ChatRepository) ----

    @GET("history")
    Single<HistoryResponse> getHistory(@Query("token") String token, @Query("offset") int offset);

    /** Plain text "true" once the release is removed from the history. */
    @FormUrlEncoded
    @POST("history/delete")
    Single<ResponseBody> deleteHistory(@Field("token") String token, @Field("release_id") int releaseId);

    /** Registers a play of the episode ("0" = none) in the given translation. */
    @FormUrlEncoded
    @POST("history/play")
    Single<Object> registerPlay(@Field("token") String token, @Field("release_id") int releaseId,
                                @Field("episode_id") String episodeId, @Field("translation_id") int translationId);

    // ---- favourites, watch lists, custom lists (repository.CustomListRepository) ----

    /** sort: 0 default, 1 name ascending, 2 name descending, 3 created, 4 updated. */
    @GET("lists")
    Single<CustomListShortResponse> getLists(@Query("token") String token, @Query("only_private") boolean onlyPrivate,
                                             @Query("sort") int sort, @Query("release_id") int releaseId);

    /** Toggles the favourite: {"success", "is_favorite", "message"}. */
    @FormUrlEncoded
    @POST("favorites/toggle")
    Single<Object> toggleFavorite(@Field("token") String token, @Field("release_id") int releaseId);

    /** status 0 removes the release from the watch lists, 1..5 puts it in that list; plain text "true" on success. */
    @FormUrlEncoded
    @POST("watchlist/set")
    Single<ResponseBody> setWatchList(@Field("token") String token, @Field("release_id") int releaseId,
                                      @Field("status") int status);

    /** all_ids: the lists shown, selected_ids: those that are to hold the release (comma-separated). */
    @FormUrlEncoded
    @POST("lists/save")
    Single<Object> saveLists(@Field("token") String token, @Field("release_id") int releaseId,
                             @Field("all_ids") String allIds, @Field("selected_ids") String selectedIds);

    @FormUrlEncoded
    @POST("lists/create")
    Single<Object> createList(@Field("token") String token, @Field("title") String title, @Field("stitle") String stitle,
                              @Field("ttitle") String ttitle, @Field("image") String image,
                              @Field("visible") int visible, @Field("sort") int sort,
                              @Field("release_id") int releaseId, @Field("releases") String releases);

    // ---- notifications (CustomListRepository, repository.NotificationRepository) ----

    /** {"success", "results": number of unviewed notifications}. */
    @GET("notifications/count")
    Single<Object> getNotificationsCount(@Query("token") String token);

    /** A page of a tab ("" = the first): {"success", "tab", "total", "tabs" (first page), "items": [{"type", ...}]}. */
    @GET("notifications")
    Single<Object> getNotifications(@Query("token") String token, @Query("tab") String tab, @Query("offset") int offset);

    /** which: "v" the viewed, "u" the unviewed notifications of the tab: {"success", "message"}. */
    @FormUrlEncoded
    @POST("notifications/delete")
    Single<Object> deleteNotifications(@Field("token") String token, @Field("which") String which,
                                       @Field("tab") String tab);

    /** id: a notification id or "all" (of the tab). */
    @FormUrlEncoded
    @POST("notifications/viewed")
    Single<Object> markNotificationsViewed(@Field("token") String token, @Field("id") String id, @Field("tab") String tab);

    // ---- comments (gc.CommentsRepository) ----

    /** Top-level comments of a release, an episode (episode_id) or a review (review_id); sort 1 new, 2 old. */
    @GET("comments")
    Single<CommentResponse> getComments(@Query("token") String token, @Query("release_id") int releaseId,
                                        @Query("episode_id") int episodeId, @Query("review_id") int reviewId,
                                        @Query("page") int page, @Query("descending") boolean descending,
                                        @Query("sort") int sort);

    @GET("comments/replies")
    Single<CommentResponse> getReplies(@Query("token") String token, @Query("parent_id") int parentId,
                                       @Query("episode_id") int episodeId, @Query("review_id") int reviewId,
                                       @Query("page") int page);

    /** Replies with the new comment in items. */
    @FormUrlEncoded
    @POST("comments/add")
    Single<CommentResponse> postComment(@Field("token") String token, @Field("text") String text,
                                        @Field("source_type") String sourceType, @Field("release_id") int releaseId,
                                        @Field("episode_id") int episodeId, @Field("review_id") int reviewId,
                                        @Field("parent_id") int parentId, @Field("page") int page,
                                        @Field("sort") int sort, @Field("spoiler") boolean spoiler);

    /** purge: a moderator's removal. */
    @FormUrlEncoded
    @POST("comments/delete")
    Single<Object> deleteComment(@Field("token") String token, @Field("comment_id") int commentId,
                                 @Field("episode_id") int episodeId, @Field("review_id") int reviewId,
                                 @Field("purge") boolean purge);

    @GET("comments/episodes")
    Single<EpisodeCommentsResponse> getEpisodeCommentCounts(@Query("token") String token,
                                                            @Query("release_id") int releaseId);

    /** The text of a review: {"success", "data", "message"}. */
    @GET("comments/review")
    Single<Object> getReviewText(@Query("token") String token, @Query("review_id") int reviewId);

    /** The original text of a removed comment (moderators): {"success", "comment", "message"}. */
    @GET("comments/original")
    Single<Object> getOriginalComment(@Query("token") String token, @Query("comment_id") int commentId,
                                      @Query("release_id") int releaseId, @Query("episode_id") int episodeId);

    @FormUrlEncoded
    @POST("comments/report")
    Single<Object> reportComment(@Field("token") String token, @Field("comment_id") int commentId,
                                 @Field("release_id") int releaseId, @Field("episode_id") int episodeId,
                                 @Field("text") String text);

    @FormUrlEncoded
    @POST("comments/edit")
    Single<Object> editComment(@Field("token") String token, @Field("comment_id") int commentId,
                               @Field("release_id") int releaseId, @Field("episode_id") int episodeId,
                               @Field("text") String text, @Field("spoiler") boolean spoiler);

    /** A moderator's punishment of the author of a comment, until the date (ms). */
    @FormUrlEncoded
    @POST("comments/punish")
    Single<Object> punishUser(@Field("token") String token, @Field("user_id") int userId,
                              @Field("comment_id") int commentId, @Field("reason") String reason,
                              @Field("note") String note, @Field("user_note") String userNote,
                              @Field("show_comment") boolean showComment, @Field("until") long until);

    // ---- reviews (repository.ReviewRepository) ----

    /** sort: 1 useful, 2 new, 3 old. */
    @GET("reviews")
    Single<ReviewResponse> getReviews(@Query("token") String token, @Query("release_id") int releaseId,
                                      @Query("page") int page, @Query("sort") int sort);

    /** vote: 1 helpful, 0 not. */
    @FormUrlEncoded
    @POST("reviews/vote")
    Single<Object> voteReview(@Field("token") String token, @Field("review_id") int reviewId, @Field("vote") int vote);

    /** type: 1 positive, 2 negative; comments: whether comments are allowed. */
    @FormUrlEncoded
    @POST("reviews/add")
    Single<ReviewResponse> addReview(@Field("token") String token, @Field("release_id") int releaseId, @Field("text") String text,
                             @Field("rating") int rating, @Field("comments") boolean comments, @Field("type") int type);

    @FormUrlEncoded
    @POST("reviews/edit")
    Single<Object> editReview(@Field("token") String token, @Field("review_id") int reviewId, @Field("text") String text,
                              @Field("rating") int rating, @Field("comments") boolean comments, @Field("type") int type);

    @FormUrlEncoded
    @POST("reviews/delete")
    Single<Object> deleteReview(@Field("token") String token, @Field("review_id") int reviewId);

    @FormUrlEncoded
    @POST("reviews/report")
    Single<Object> reportReview(@Field("token") String token, @Field("review_id") int reviewId, @Field("text") String text);

    // ---- sign-in and sign-up (repository.UserApi); replies: {"success", "results": {token, login, ...}, ...} ----

    @FormUrlEncoded
    @POST("auth/login")
    Single<Object> login(@Field("token") String token, @Field("login") String login, @Field("password") String password,
                         @Field("device_id") String deviceId);

    /** credential: the encoded social identity ("" / "0" / "-1" sent as is). */
    @FormUrlEncoded
    @POST("auth/social")
    Single<Object> socialSignIn(@Field("token") String token, @Field("credential") String credential,
                                @Field("device_id") String deviceId);

    /** Restores a deleted account and signs in. */
    @FormUrlEncoded
    @POST("auth/restore")
    Single<Object> restoreAccount(@Field("token") String token, @Field("login") String login,
                                  @Field("client_info") String clientInfo);

    @FormUrlEncoded
    @POST("auth/recovery")
    Single<Object> recovery(@Field("token") String token, @Field("email") String email);

    @FormUrlEncoded
    @POST("auth/signup")
    Single<Object> signUp(@Field("token") String token, @Field("nickname") String nickname, @Field("email") String email,
                          @Field("password") String password, @Field("device_id") String deviceId);

    /** Links the social identity (uid) to the existing account nickname/password. */
    @FormUrlEncoded
    @POST("auth/social/link")
    Single<Object> linkSocialAccount(@Field("token") String token, @Field("nickname") String nickname,
                                     @Field("password") String password, @Field("uid") String uid,
                                     @Field("device_id") String deviceId);

    /** Creates an account bound to the social identity (uid), with the photo when not "". */
    @FormUrlEncoded
    @POST("auth/social/signup")
    Single<Object> socialSignUp(@Field("token") String token, @Field("nickname") String nickname,
                                @Field("email") String email, @Field("uid") String uid, @Field("photo") String photo,
                                @Field("device_id") String deviceId);

    // ---- profile (repository.ProfileRepository) ----

    /** Links a social identity; "<provider>-1" unlinks it: {"success", "value", "message"}. */
    @FormUrlEncoded
    @POST("profile/social")
    Single<Object> linkSocial(@Field("token") String token, @Field("social") String social);

    /** key: "hidebl" or "hideadult": {"success", "value", "message"}. */
    @FormUrlEncoded
    @POST("profile/filter")
    Single<Object> setFilter(@Field("token") String token, @Field("key") String key, @Field("value") boolean value);

    @FormUrlEncoded
    @POST("profile/nickname")
    Single<Object> changeNickname(@Field("token") String token, @Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("profile/password")
    Single<Object> changePassword(@Field("token") String token, @Field("password") String password,
                                  @Field("new_password") String newPassword);

    @FormUrlEncoded
    @POST("profile/delete")
    Single<Object> deleteAccount(@Field("token") String token);

    /** The new avatar (an image file part, named after the file): {"success", "avatar" | "message"}. */
    @Multipart
    @POST("profile/avatar")
    Single<Object> uploadAvatar(@Part("token") RequestBody token, @Part MultipartBody.Part image);

    /** Reports a user (reason 1 spam, 2 abuse, 3 avatar, -1 none) with the text. */
    @FormUrlEncoded
    @POST("users/status")
    Single<Object> setUserStatus(@Field("token") String token, @Field("user_id") int userId, @Field("reason") int reason,
                                 @Field("text") String text);

    /** Whether the signed-in user has blocked user_id: {"success", "blocked", "message"}. */
    @GET("users/blocked")
    Single<Object> getUserBlocked(@Query("token") String token, @Query("user_id") int userId);

    /** Blocks (value true) or unblocks user_id: {"success", "blocked", "message"}. */
    @FormUrlEncoded
    @POST("users/block")
    Single<Object> blockUser(@Field("token") String token, @Field("user_id") int userId, @Field("value") boolean value);

    // ---- watch-together rooms (repository.RoomRepository) ----

    /** total -1 on the pages after the first. */
    @GET("rooms")
    Single<RoomResponse> getRooms(@Query("token") String token, @Query("offset") int offset,
                                  @Query("private") int isPrivate, @Query("category") int category,
                                  @Query("country") String country, @Query("genres") String genres);

    /** {"success", "data": {"room_id"}, "message"}. */
    @FormUrlEncoded
    @POST("rooms/create")
    Single<Object> createRoom(@Field("token") String token, @Field("release_id") int releaseId,
                              @Field("premium") boolean premium);

    // ---- orders (repository.OrderRepository) ----

    /** A page of orders by status ("all", "my", "avideo", "mvideo"): {"success", "message", "total", "items": [Order]}. */
    @GET("orders")
    Single<Object> getOrders(@Query("token") String token, @Query("status") String status, @Query("offset") int offset);

    /** {"success", "message", "data": the new Order as a JSON string}. */
    @FormUrlEncoded
    @POST("orders/add")
    Single<Object> addOrder(@Field("token") String token, @Field("name") String name, @Field("link") String link,
                            @Field("video") String video);

    @FormUrlEncoded
    @POST("orders/video")
    Single<Object> addVideo(@Field("token") String token, @Field("release_id") int releaseId,
                            @Field("translator_id") int translatorId, @Field("episode") String episode,
                            @Field("spashl") boolean spashl, @Field("url") String url, @Field("note") String note,
                            @Field("comment") String comment);

    @GET("translators/search")
    Single<TranslatorResponse> searchTranslators(@Query("token") String token, @Query("query") String query);
}
