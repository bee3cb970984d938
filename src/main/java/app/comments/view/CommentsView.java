/*
 * Declares the screen operations the comments presenter drives through CommentsViewState, which
 * records them as Moxy commands and forwards them to attached views.
 */
package app.comments.view;

import com.evletia.adrama.model.comments.Comment;

import java.util.List;

import moxy.MvpView;

public interface CommentsView extends MvpView {
    void commentUpdated(int i);

    void hideAddComment();

    void hideLoading();

    void scrollTo(int i);

    void setEndlessListenerPage(int i);

    void setEndlessListenerTotalPages(int i);

    void setRefreshing(boolean z);

    void showAllReplies(int i);

    void showComment(Comment comment, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6);

    /**
     * The list mixes row types: Comment, CommentChild, CommentTotalSort, CommentShowMore and
     * CommentShowReplies.
     */
    void showComments(List list);

    void showDialog(String str, String str2);

    void showLoading();

    void showMessage(String str);

    void showNetworkErrorMessage(String str);

    void showReview(String str);

    void toggleAddCommentButton(boolean z);
}
