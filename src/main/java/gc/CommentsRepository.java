package gc;

import app.api.ApiRepository;

import com.evletia.adrama.model.comments.CommentResponse;
import com.evletia.adrama.model.comments.EpisodeCommentsResponse;

import io.reactivex.rxjava3.core.Single;

/**
 * Comments of releases, episodes and reviews: reading, writing, editing, reporting and the
 * moderators' actions.
 */
public class CommentsRepository extends ApiRepository {

    /**
     * A page of the top-level comments of the release, or of its episode or review when episodeId
     * or reviewId is set; sort 1 new first, 2 old first.
     */
    public Single<CommentResponse> getComments(int releaseId, int episodeId, int reviewId, int page, boolean descending,
                                               int sort) {
        return api().getComments(token(), releaseId, episodeId, reviewId, page, descending, sort);
    }

    /**
     * A page of the replies to comment parentId.
     */
    public Single<CommentResponse> getEpisodeComments(int parentId, int episodeId, int reviewId, int page) {
        return api().getReplies(token(), parentId, episodeId, reviewId, page);
    }

    /**
     * Posts a comment, or a reply to parentId; the reply holds the new comment.
     */
    public Single<CommentResponse> postComment(String text, String sourceType, int releaseId, int episodeId, int reviewId,
                                               int parentId, int page, int sort, boolean spoiler) {
        return api().postComment(token(), text, sourceType, releaseId, episodeId, reviewId, parentId, page, sort, spoiler);
    }

    /**
     * Deletes a comment; purge is a moderator's removal.
     */
    public Single<Object> rateComment(int commentId, int episodeId, int reviewId, boolean purge) {
        return api().deleteComment(token(), commentId, episodeId, reviewId, purge);
    }

    /**
     * The episodes of the release with the number of comments of each.
     */
    public Single<EpisodeCommentsResponse> getEpisodeCount(int releaseId) {
        return api().getEpisodeCommentCounts(token(), releaseId);
    }

    /**
     * The text of a review: {"success", "data", "message"}.
     */
    public Single<Object> loadGroup(int reviewId) {
        return api().getReviewText(token(), reviewId);
    }

    /**
     * The original text of a removed comment (moderators): {"success", "comment", "message"}.
     */
    public Single<Object> loadComments(int commentId, int releaseId, int episodeId) {
        return api().getOriginalComment(token(), commentId, releaseId, episodeId);
    }

    /**
     * Reports a comment.
     */
    public Single<Object> sendComplaint(int commentId, int releaseId, int episodeId, String text) {
        return api().reportComment(token(), commentId, releaseId, episodeId, text);
    }

    /**
     * Edits the text of the user's comment.
     */
    public Single<Object> editComment(int commentId, int releaseId, int episodeId, String text, boolean spoiler) {
        return api().editComment(token(), commentId, releaseId, episodeId, text, spoiler);
    }

    /**
     * A moderator's punishment of the author (userId) of a comment until the date (ms).
     */
    public Single<Object> submitComment(int userId, int commentId, String reason, String note, String userNote,
                                        boolean showComment, long until) {
        return api().punishUser(token(), userId, commentId, reason, note, userNote, showComment, until);
    }
}
