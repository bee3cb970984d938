/*
 * Merges a CommentResponse into the presenter's shared comments list and then refreshes the view.
 * Kind 0 handles a loaded page, and any other kind handles the response to a newly added comment.
 * The presenter fields descending, lastPage, totalCount and replyCount tie the two paths together:
 * the add path can switch the list into descending mode, and later page loads then insert above
 * the existing rows until the last page arrives. In descending mode the list always begins with a
 * CommentTotalSort row at index 0 and a CommentShowMore row at index 1.
 */
package app.comments.view;

import com.evletia.adrama.App;
import com.evletia.adrama.model.comments.Comment;
import com.evletia.adrama.model.comments.CommentChild;
import com.evletia.adrama.model.comments.CommentResponse;
import com.evletia.adrama.model.comments.CommentShowMore;
import com.evletia.adrama.model.comments.CommentShowReplies;
import com.evletia.adrama.model.comments.CommentTotalSort;
import com.evletia.adrama.presentation.comments.CommentsPresenter;

import java.util.ArrayList;
import java.util.List;

import adapter.ListItem;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Each instance handles one response. kind picks which path runs, and value carries the page
 * number or parent comment id that belongs to that request.
 */
public final class CommentsLoadHandler implements Consumer {
    // Selects which of the presenter callbacks this instance performs
    public final int kind;
    public final CommentsPresenter presenter;
    // Requested page for a page load, parent comment id for an added comment
    public final int value;

    /**
     * The first int is stored as value and the second as kind, which is the opposite of the field
     * order, so check the argument order at each call site.
     */
    public CommentsLoadHandler(CommentsPresenter commentsPresenter, int i, int i2) {
        this.kind = i2;
        this.presenter = commentsPresenter;
        this.value = i;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        // On the add-comment path this is the position to scroll to afterwards. It starts at 1 and
        // is set to -1 when no scroll should happen.
        int i = 1;
        CommentsPresenter commentsPresenter = this.presenter;
        int value = this.value;
        switch (this.kind) {
            case 0:
                CommentResponse commentResponse = (CommentResponse) obj;
                if (!commentResponse.getSuccess()) {
                    if (commentResponse.getMessage() != null) {
                        commentsPresenter.getViewState().showMessage(commentResponse.getMessage());
                    }
                } else {
                    // When a page load arrives outside descending mode and its total page count is
                    // not -1, a CommentTotalSort header is appended and the page totals are
                    // recorded. The header goes after whatever rows are already in the list.
                    if (commentResponse.getTotalPages() != -1 && !commentsPresenter.descending) {
                        commentsPresenter.totalCount = commentResponse.getTotalResults();
                        commentsPresenter.comments.add(new CommentTotalSort());
                        commentsPresenter.lastPage = commentResponse.getTotalPages();
                        commentsPresenter.getViewState().setEndlessListenerTotalPages(commentResponse.getTotalPages());
                    }
                    // Flattens the page into list rows. Each Comment is followed by its child
                    // rows, plus a CommentShowReplies marker when childCount is above 2; for
                    // example, a comment with childCount 5 becomes the comment, its children, then
                    // a marker. Every item must be a Comment, or the cast throws.
                    List listItems = commentResponse.getItems();
                    ArrayList arrayList = new ArrayList();
                    for (int i4 = 0; i4 < listItems.size(); i4++) {
                        arrayList.add((ListItem) listItems.get(i4));
                        if (((Comment) listItems.get(i4)).getChild() != null) {
                            arrayList.addAll(((Comment) listItems.get(i4)).getChild());
                            if (((Comment) listItems.get(i4)).getChildCount() > 2) {
                                arrayList.add(new CommentShowReplies(((Comment) listItems.get(i4)).getId()));
                            }
                        }
                    }
                    // In descending mode each new page goes in at index 2, below the two fixed
                    // rows, so older pages appear above those loaded earlier. An empty list is
                    // first given both fixed rows so that index 2 exists.
                    if (commentsPresenter.descending) {
                        if (commentsPresenter.comments.isEmpty()) {
                            commentsPresenter.comments.add(new CommentTotalSort());
                            commentsPresenter.comments.add(new CommentShowMore());
                        }
                        commentsPresenter.comments.addAll(2, arrayList);
                        // When the page just loaded is lastPage, the show-more row at index 1 is
                        // removed and descending mode ends.
                        if (value == commentsPresenter.lastPage) {
                            commentsPresenter.comments.remove(1);
                            commentsPresenter.descending = false;
                        }
                    } else {
                        commentsPresenter.comments.addAll(arrayList);
                    }
                    commentsPresenter.getViewState().showComments(commentsPresenter.comments);
                }
                break;
            default:
                // Add-comment response. An empty item list only shows the server message, if there
                // is one, and leaves the list and counters unchanged.
                CommentResponse commentResponse2 = (CommentResponse) obj;
                List listItems2 = commentResponse2.getItems();
                if (listItems2.size() <= 0) {
                    if (commentResponse2.getMessage() != null) {
                        commentsPresenter.getViewState().showMessage(commentResponse2.getMessage());
                    }
                } else {
                    // The response decides the ordering mode and the page count. totalCount goes
                    // up by exactly one for each added comment.
                    commentsPresenter.descending = commentResponse2.getReverse();
                    commentsPresenter.lastPage = commentResponse2.getTotalPages();
                    commentsPresenter.totalCount++;
                    // In descending mode the list is rebuilt as the two fixed rows followed by the
                    // returned items, and endless paging is reset to 0. The scroll target equals
                    // the number of returned items; for example, one item gives scrollTo(1).
                    if (commentsPresenter.descending) {
                        commentsPresenter.comments.clear();
                        commentsPresenter.comments.add(new CommentTotalSort());
                        commentsPresenter.comments.add(new CommentShowMore());
                        commentsPresenter.comments.addAll(listItems2);
                        commentsPresenter.getViewState().setEndlessListenerTotalPages(0);
                        commentsPresenter.getViewState().showComments(commentsPresenter.comments);
                        commentsPresenter.getViewState().hideAddComment();
                        commentsPresenter.getViewState().scrollTo(listItems2.size());
                    } else {
                        String str = commentsPresenter.sourceType;
                        // On a replies screen, item 0 must be the parent Comment. The reply is
                        // appended at the end and the view scrolls to the new size; for example,
                        // size 4 after the add gives scrollTo(4).
                        if (str.equals("replies")) {
                            commentsPresenter.replyCount++;
                            ((Comment) commentsPresenter.comments.get(0)).incChildCount();
                            commentsPresenter.comments.add(new CommentChild((Comment) listItems2.get(0)));
                            i = commentsPresenter.comments.size();
                        } else if ((str.equals("comments") || str.equals("review")) && value > 0) {
                            for (int i5 = 0; i5 < commentsPresenter.comments.size(); i5++) {
                                if (commentsPresenter.comments.get(i5) instanceof Comment
                                        && ((Comment) commentsPresenter.comments.get(i5)).getId() == value) {
                                    int i6 = i5 + 1;
                                    // A parent with replies has its reply inserted after the run
                                    // of rows whose class is exactly CommentChild, which stops at
                                    // the first other row. For example, with the parent at 3,
                                    // children at 4 and 5 and another comment at 6, the reply goes
                                    // in at 6. If the run reaches the end of the list, the reply
                                    // is appended.
                                    if (((Comment) commentsPresenter.comments.get(i5)).getChildCount() > 0) {
                                        // Insert after the replies already shown below the parent comment
                                        int i7 = i6;
                                        while (true) {
                                            if (i7 < commentsPresenter.comments.size()) {
                                                if (commentsPresenter.comments.get(i7).getClass() == CommentChild.class
                                                        && (!(commentsPresenter.comments.get(i7) instanceof CommentShowReplies)
                                                        || ((CommentShowReplies) commentsPresenter.comments.get(i7)).getCommentId() == value)) {
                                                    i7++;
                                                    continue;
                                                }
                                                i6 = i7;
                                            } else {
                                                i6 = 0;
                                            }
                                            break;
                                        }
                                        if (i6 == 0) {
                                            i6 = commentsPresenter.comments.size();
                                        }
                                    }
                                    ((Comment) commentsPresenter.comments.get(i5)).incChildCount();
                                    commentsPresenter.comments.add(i6, new CommentChild((Comment) listItems2.get(0)));
                                    break;
                                }
                            }
                            // No scroll here, because the reply's position depends on where its
                            // parent sits.
                            i = -1;
                        } else {
                            if (listItems2.size() > 0) {
                                // A new top-level comment moves endless paging to the last page
                                // recorded from the response.
                                commentsPresenter.getViewState().setEndlessListenerPage(commentsPresenter.lastPage);
                            }
                            // With the sortcomments preference set to 2, the items are appended
                            // and the view scrolls to the end. Otherwise the first item goes to
                            // index 1, just below the header at index 0, and i stays 1 for the
                            // scroll.
                            if (App.preferences.getInt("sortcomments", 1) == 2) {
                                commentsPresenter.comments.addAll(listItems2);
                                i = commentsPresenter.comments.size();
                            } else {
                                commentsPresenter.comments.add(1, (Comment) listItems2.get(0));
                            }
                        }
                        commentsPresenter.getViewState().hideAddComment();
                        commentsPresenter.getViewState().showComments(commentsPresenter.comments);
                        if (i > -1) {
                            commentsPresenter.getViewState().scrollTo(i);
                        }
                    }
                }
                break;
        }
    }
}
