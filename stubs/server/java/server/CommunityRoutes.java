// The replacement server's comments and reviews: pages of comments of a release, an episode or a review
// with their first replies, replies, posting (with a notification to the author answered), editing,
// deleting, reports and the moderators' actions; reviews with helpful votes, writing, editing, deleting;
// complaints about releases.
package server;

import static server.AppServer.fail;
import static server.AppServer.obj;
import static server.AppServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.AppServer.Req;
import server.AppServer.Route;
import server.Store.Comment;
import server.Store.Release;
import server.Store.Review;
import server.Store.User;

final class CommunityRoutes {
    private static final long EDIT_WINDOW = 12 * 3600_000L;
    private final Store st;

    CommunityRoutes(AppServer server) {
        this.st = server.store;
    }

    void register(Map<String, Route> m) {
        m.put("comments", this::comments);
        m.put("comments/replies", this::replies);
        m.put("comments/add", this::post);
        m.put("comments/delete", this::delete);
        m.put("comments/episodes", this::episodeCounts);
        m.put("comments/review", r -> {
            Review review = st.reviews.get(r.i("review_id"));
            return review == null || review.deleted ? fail("Рецензия не найдена") : ok(null, "data", review.text);
        });
        m.put("comments/original", r -> {
            r.needRole(2);
            return ok(null, "comment", comment(r.i("comment_id")).text);
        });
        m.put("comments/report", r -> report(r, "comment", "commentId", comment(r.i("comment_id")).id));
        m.put("comments/edit", this::edit);
        m.put("comments/punish", this::punish);
        m.put("reviews", this::reviews);
        m.put("reviews/vote", this::vote);
        m.put("reviews/add", this::addReview);
        m.put("reviews/edit", this::editReview);
        m.put("reviews/delete", r -> {
            Review review = ownReview(r);
            review.deleted = true;
            return ok("Рецензия удалена");
        });
        m.put("reviews/report", r -> report(r, "review", "reviewId", review(r.i("review_id")).id));
        m.put("release/report", r -> report(r, "release", "releaseId", st.release(r.i("release_id")).id));
    }

    // ---- comments ----

    private Comment comment(int id) {
        Comment c = st.comments.get(id);
        if (c == null) {
            throw new AppServer.Fail(fail("Комментарий не найден"));
        }
        return c;
    }

    private List<Comment> select(Predicate<Comment> which, boolean newestFirst) {
        List<Comment> list = st.comments.values().stream().filter(which).collect(Collectors.toList());
        Comparator<Comment> byDate = Comparator.comparingLong((Comment c) -> c.created).thenComparingInt(c -> c.id);
        list.sort(newestFirst ? byDate.reversed() : byDate);
        return list;
    }

    /** The top-level comments of the release, or of its episode (episode_id) or review (review_id). */
    private Predicate<Comment> topLevel(int releaseId, int episodeId, int reviewId) {
        return c -> c.parentId == 0 && Store.inThread(c, releaseId, episodeId, reviewId);
    }

    private static int lastPage(int count) {
        return Math.max(0, (count + Store.PAGE - 1) / Store.PAGE - 1);
    }

    private Map<String, Object> commentJson(Comment c, User viewer, boolean withReplies) {
        User author = st.users.get(c.userId);
        Map<String, Object> json = obj("id", c.id, "deleted", c.deleted, "spoiler", c.spoiler,
                "text", c.deleted == 1 ? "Комментарий удалён" : c.text, "date", c.date);
        st.userBrief(json, author);
        json.put("hidden", viewer != null && viewer.hidebl && viewer.blocked.contains(c.userId));
        if (c.parentId > 0) {
            Comment parent = st.comments.get(c.parentId);
            json.put("replyFor", parent == null ? null : st.users.get(parent.userId).login);
        }
        List<Comment> replies = select(x -> x.parentId == c.id, false);
        json.put("childCount", replies.size());
        if (withReplies && !replies.isEmpty()) {
            json.put("child", replies.stream().limit(2).map(x -> commentJson(x, viewer, false)).collect(Collectors.toList()));
        }
        return json;
    }

    /**
     * page 0 first; with descending the pages count from the last one (page 0 = the last page). The totals (and the
     * list's header) come with the first page only: later pages answer totalPages -1.
     */
    private Object comments(Req r) {
        boolean newestFirst = r.i("sort") != 2;
        List<Comment> all = select(topLevel(r.i("release_id"), r.i("episode_id"), r.i("review_id")), newestFirst);
        int last = lastPage(all.size());
        int page = r.b("descending") ? last - r.i("page") : r.i("page");
        List<Object> items = Store.page(all, page < 0 ? all.size() : page * Store.PAGE, Store.PAGE).stream()
                .map(c -> commentJson(c, r.user, true)).collect(Collectors.toList());
        return ok(null, "totalPages", r.i("page") == 0 ? last : -1, "totalResults", st.commentsCount(r.i("release_id"), r.i("episode_id"), r.i("review_id")),
                "reverse", r.b("descending"), "items", items);
    }

    /**
     * The replies screen: page 0 is the parent comment with the first page of its replies as child, later pages the
     * replies alone (totalPages -1); page -1 (the replies shown in place of "show all") every reply.
     */
    private Object replies(Req r) {
        Comment parent = st.comments.get(r.i("parent_id"));
        if (parent == null) {
            return fail("Комментарий не найден", "items", new ArrayList<>(), "totalPages", -1);
        }
        List<Comment> all = select(c -> c.parentId == parent.id, false);
        int page = r.i("page");
        List<Object> replies = (page < 0 ? all : Store.page(all, page * Store.PAGE, Store.PAGE)).stream()
                .map(c -> commentJson(c, r.user, false)).collect(Collectors.toList());
        if (page != 0) {
            return ok(null, "totalPages", -1, "totalResults", all.size(), "items", replies);
        }
        Map<String, Object> json = commentJson(parent, r.user, false);
        json.put("child", replies);
        return ok(null, "totalPages", lastPage(all.size()), "totalResults", all.size(), "items", List.of(json));
    }

    /**
     * Replies with the new comment in items. When the list is read oldest first and the new comment lands past the
     * pages the client has, it gets the last page instead, with reverse (the client then pages back from the end).
     */
    private Object post(Req r) {
        if (r.user == null) {
            return fail("Комментарии доступны только авторизованным пользователям", "items", new ArrayList<>());
        }
        User u = r.user;
        if (u.punishedUntil > System.currentTimeMillis()) {
            return fail("Вы не можете оставлять комментарии до "
                    + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(u.punishedUntil)), "items", new ArrayList<>());
        }
        String text = r.s("text").trim();
        if (text.replaceAll("\\[/?s]", "").trim().length() < 2) {
            return fail("Комментарий слишком короткий", "items", new ArrayList<>());
        }
        Comment parent = r.i("parent_id") > 0 ? comment(r.i("parent_id")) : null;
        Comment c = new Comment();
        c.id = st.nextId();
        c.userId = u.id;
        c.parentId = parent == null ? 0 : parent.id;
        c.reviewId = parent != null ? parent.reviewId : Math.max(0, r.i("review_id"));
        c.episodeId = parent != null ? parent.episodeId : Math.max(0, r.i("episode_id"));
        c.releaseId = parent != null ? parent.releaseId : r.i("release_id");
        if (c.reviewId > 0) {
            Review review = st.reviews.get(c.reviewId);
            if (review == null || review.deleted || !review.comments) {
                return fail("Комментарии к этой рецензии закрыты", "items", new ArrayList<>());
            }
            c.releaseId = review.releaseId;
        } else if (c.episodeId > 0) {
            Store.Episode e = st.episodes.get(String.valueOf(c.episodeId));
            if (e == null) {
                return fail("Серия не найдена", "items", new ArrayList<>());
            }
            c.releaseId = e.release.id;
        }
        if (!st.releases.containsKey(c.releaseId)) {
            return fail("Релиз не найден", "items", new ArrayList<>());
        }
        c.spoiler = r.b("spoiler") || text.contains("[s]") ? 1 : 0;
        c.text = text;
        c.created = System.currentTimeMillis();
        c.date = Store.now();
        st.comments.put(c.id, c);
        if (parent != null) {
            st.notifyReply(parent, c, u);
            return ok("null", "totalPages", -1, "reverse", false, "items", List.of(commentJson(c, u, false)));
        }
        List<Comment> all = select(topLevel(c.releaseId, c.reviewId > 0 ? 0 : c.episodeId, c.reviewId), r.i("sort") != 2);
        int last = lastPage(all.size());
        if (r.i("sort") == 2 && last > r.i("page")) {
            List<Object> items = Store.page(all, last * Store.PAGE, Store.PAGE).stream().map(x -> commentJson(x, u, true)).collect(Collectors.toList());
            return ok("null", "totalPages", last, "reverse", true, "items", items);
        }
        return ok("null", "totalPages", last, "reverse", false, "items", List.of(commentJson(c, u, true)));
    }

    /** The author deletes (the text stays for the moderators); a moderator's purge removes it with its replies. */
    private Object delete(Req r) {
        User u = r.need();
        Comment c = comment(r.i("comment_id"));
        if (c.userId != u.id && u.role < 2) {
            return fail("Нельзя удалить чужой комментарий");
        }
        if (r.b("purge") && u.role >= 2) {
            st.comments.values().removeIf(x -> x.id == c.id || x.parentId == c.id);
            return ok("Комментарий удалён безвозвратно");
        }
        c.deleted = 1;
        return ok("Комментарий удалён");
    }

    private Object episodeCounts(Req r) {
        Release rel = st.release(r.i("release_id"));
        List<Object> list = new ArrayList<>();
        for (Store.Season s : rel.seasonList) {
            for (Store.Episode e : s.eps) {
                list.add(obj("id", e.id, "title", (rel.seasonList.size() > 1 ? s.title + ", " : "") + e.title,
                        "commentsCount", st.commentsCount(rel.id, Integer.parseInt(e.id), 0)));
            }
        }
        return ok(null, "episodes", list);
    }

    private Object edit(Req r) {
        User u = r.need();
        Comment c = comment(r.i("comment_id"));
        if (c.userId != u.id || c.deleted == 1) {
            return fail("Нельзя изменить этот комментарий");
        }
        if (System.currentTimeMillis() - c.created > EDIT_WINDOW && u.role < 2) {
            return fail("Комментарий можно изменить только в течение 12 часов");
        }
        String text = r.s("text").trim();
        if (text.length() < 2) {
            return fail("Комментарий слишком короткий");
        }
        c.text = text;
        c.spoiler = r.b("spoiler") || text.contains("[s]") ? 1 : 0;
        return ok("Комментарий изменён", "comment", text);
    }

    /** A moderator's punishment of a comment's author: no comments until the date; the comment hidden unless show_comment. */
    private Object punish(Req r) {
        User mod = r.needRole(2);
        User target = st.users.get(r.i("user_id"));
        if (target == null) {
            return fail("Пользователь не найден");
        }
        if (target.role >= mod.role) {
            return fail("Нельзя наказать этого пользователя");
        }
        target.punishedUntil = r.l("until");
        target.punishReason = r.s("reason") + (r.s("user_note").isEmpty() ? "" : ": " + r.s("user_note"));
        Comment c = st.comments.get(r.i("comment_id"));
        if (c != null && !r.b("show_comment")) {
            c.deleted = 1;
        }
        st.reports.add(obj("kind", "punishment", "from", mod.id, "userId", target.id, "reason", r.s("reason"), "note", r.s("note"),
                "until", target.punishedUntil, "date", Store.now()));
        return ok("Пользователь " + target.login + " не сможет писать до "
                + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(target.punishedUntil)), "comment", "");
    }

    private Object report(Req r, String kind, String key, int id) {
        User u = r.need();
        if (r.s("text").trim().length() < 6 && u.role < 3) {
            return fail("Опишите причину жалобы подробнее");
        }
        st.reports.add(obj("kind", kind, "from", u.id, key, id, "text", r.s("text"), "date", Store.now()));
        return ok("Жалоба отправлена");
    }

    // ---- reviews ----

    private Review review(int id) {
        Review review = st.reviews.get(id);
        if (review == null || review.deleted) {
            throw new AppServer.Fail(fail("Рецензия не найдена"));
        }
        return review;
    }

    private Review ownReview(Req r) {
        User u = r.need();
        Review review = review(r.i("review_id"));
        if (review.userId != u.id && u.role < 2) {
            throw new AppServer.Fail(fail("Это не ваша рецензия"));
        }
        return review;
    }

    private static int count(Review review, int vote) {
        return (int) review.votes.values().stream().filter(v -> v == vote).count();
    }

    private Map<String, Object> reviewJson(Review review, User viewer) {
        Integer mine = viewer == null ? null : review.votes.get(String.valueOf(viewer.id));
        Map<String, Object> json = obj("id", review.id, "commentCount", st.commentsCount(review.releaseId, 0, review.id),
                "comments", review.comments ? 1 : 0, "deleted", review.deleted ? 1 : 0, "likeCount", count(review, 1), "dislikeCount", count(review, 0),
                "helpfulVote", mine == null ? -1 : mine, "ratingVote", review.rating, "type", review.type, "text", review.deleted ? "Отзыв удалён" : review.text,
                "date", review.date, "nt", viewer != null && viewer.id == review.userId ? "Ваша рецензия" : null,
                "hidden", viewer != null && viewer.hidebl && viewer.blocked.contains(review.userId));
        return st.userBrief(json, st.users.get(review.userId));
    }

    /** sort: 1 useful (the viewer's own first), 2 new, 3 old; page 0 first. */
    private Object reviews(Req r) {
        Release rel = st.release(r.i("release_id"));
        User viewer = r.user;
        List<Review> all = st.reviews.values().stream().filter(x -> x.releaseId == rel.id).collect(Collectors.toList());
        Comparator<Review> order = r.i("sort") == 2 ? Comparator.comparing((Review x) -> x.date).reversed()
                : r.i("sort") == 3 ? Comparator.comparing((Review x) -> x.date)
                : Comparator.comparingInt((Review x) -> viewer != null && x.userId == viewer.id ? 0 : 1)
                .thenComparingInt(x -> count(x, 0) - count(x, 1));
        all.sort(order.thenComparingInt(x -> x.id));
        return ok(null, "totalPages", lastPage(all.size()), "totalResults", all.size(), "items",
                Store.page(all, r.i("page") * Store.PAGE, Store.PAGE).stream().map(x -> reviewJson(x, viewer)).collect(Collectors.toList()));
    }

    /** vote 1 helpful, 0 not; the same vote again takes it back. The reply carries the review with its new counts. */
    private Object vote(Req r) {
        User u = r.need();
        Review review = review(r.i("review_id"));
        if (review.userId == u.id) {
            return fail("Нельзя оценить свою рецензию");
        }
        String key = String.valueOf(u.id);
        int vote = r.i("vote") == 1 ? 1 : 0;
        if (Integer.valueOf(vote).equals(review.votes.get(key))) {
            review.votes.remove(key);
        } else {
            review.votes.put(key, vote);
        }
        Integer mine = review.votes.get(key);
        return ok("null", "likeCount", count(review, 1), "dislikeCount", count(review, 0), "helpfulVote", mine == null ? -1 : mine,
                "review", reviewJson(review, u));
    }

    private String checkReview(String text, int rating, int type) {
        if (text.replaceAll("\\[/?s(=[^]]*)?]", "").trim().length() < 10) {
            return "Рецензия должна быть не короче 10 символов";
        }
        if (rating < 1 || rating > 5) {
            return "Поставьте оценку от 1 до 5";
        }
        return type < 0 || type > 2 ? "Неизвестный тип рецензии" : null;
    }

    /** The reply is a page of reviews: items holds the new review, or nothing (with the message) when refused. */
    private Object addReview(Req r) {
        User u = r.user;
        if (u == null) {
            return fail("Необходимо авторизоваться", "items", new ArrayList<>());
        }
        Release rel = st.release(r.i("release_id"));
        if (st.reviews.values().stream().anyMatch(x -> x.userId == u.id && x.releaseId == rel.id && !x.deleted)) {
            return fail("Вы уже написали рецензию на этот релиз", "items", new ArrayList<>());
        }
        String error = checkReview(r.s("text").trim(), r.i("rating"), r.i("type"));
        if (error != null) {
            return fail(error, "items", new ArrayList<>());
        }
        Review review = new Review();
        review.id = st.nextId();
        review.userId = u.id;
        review.releaseId = rel.id;
        review.text = r.s("text").trim();
        review.rating = r.i("rating");
        review.type = r.i("type");
        review.comments = r.b("comments");
        review.date = Store.now();
        st.reviews.put(review.id, review);
        u.ratings.put(String.valueOf(rel.id), review.rating);
        return ok("Рецензия опубликована", "id", review.id, "items", List.of(reviewJson(review, u)));
    }

    private Object editReview(Req r) {
        Review review = ownReview(r);
        String error = checkReview(r.s("text").trim(), r.i("rating"), r.i("type"));
        if (error != null) {
            return fail(error);
        }
        review.text = r.s("text").trim();
        review.rating = r.i("rating");
        review.type = r.i("type");
        review.comments = r.b("comments");
        r.user.ratings.put(String.valueOf(review.releaseId), review.rating);
        return ok("Рецензия изменена");
    }
}
