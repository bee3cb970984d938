/*
 * Turns RxJava callbacks into updates on a CommentsPresenter and its view state, with an int kind
 * choosing the branch for each instance. accept handles stream values: some kinds start a refresh,
 * some pass a Throwable to CommentsPresenter.showError, and some parse a JSON response to update a
 * review or the selected comment. run handles completion, either ending a refresh or hiding the
 * loader. The presenter's public loading flag is shared state: accept sets it for kinds 0, 3 and
 * 6, and run clears it for kinds 1, 4 and 7.
 */
package app.comments.view;

import com.evletia.adrama.presentation.comments.CommentsPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import app.json.JsonUtils;

/**
 * One class serves as both a Consumer and an Action so that each callback slot can use a new
 * instance with its own kind. A kind is only meaningful in the method that has a case for it.
 */
public final class CommentsActionHandler implements Consumer, Action {
    // Selects which of the presenter callbacks this instance performs
    public final int kind;
    public final CommentsPresenter presenter;

    /**
     * The kind is not checked. A value with no case falls to the default branch: showLoading in
     * accept, or hideLoading in run.
     */
    public CommentsActionHandler(CommentsPresenter commentsPresenter, int i) {
        this.kind = i;
        this.presenter = commentsPresenter;
    }

    @Override // Consumer
    public final void accept(Object obj) throws JSONException {
        int i = this.kind;
        CommentsPresenter commentsPresenter = this.presenter;
        switch (i) {
            case 0:
                // Kinds 0 and 3 start a refresh: the spinner turns on and presenter.loading
                // becomes true until run clears it under kind 1 or 4.
                commentsPresenter.getViewState().setRefreshing(true);
                commentsPresenter.loading = true;
                break;
            case 2:
                CommentsPresenter.showError(commentsPresenter, (Throwable) obj);
                break;
            case 3:
                commentsPresenter.getViewState().setRefreshing(true);
                commentsPresenter.loading = true;
                break;
            case 5:
                CommentsPresenter.showError(commentsPresenter, (Throwable) obj);
                break;
            case 6:
                commentsPresenter.getViewState().setRefreshing(true);
                commentsPresenter.loading = true;
                // Kind 6 also disables the add-comment button. Only kind 7 in run enables it
                // again.
                commentsPresenter.getViewState().toggleAddCommentButton(false);
                break;
            case 8:
                CommentsPresenter.showError(commentsPresenter, (Throwable) obj);
                break;
            case 9:
                commentsPresenter.getViewState().showLoading();
                break;
            case 11:
                JSONObject jsonObject = new JSONObject(JsonUtils.asString(obj));
                // getBoolean throws when "success" is missing or not a boolean. Even so, the
                // "message" step below runs for both true and false results.
                if (jsonObject.getBoolean("success")) {
                    String data = jsonObject.getString("data");
                    if (data != null) {
                        // The brackets are escaped in the regex, so only the literal markers "[s]"
                        // and "[/s]" are removed. For example, "a [s]b[/s] c" becomes "a b c".
                        String review = data.replaceAll("\\[s\\]", "").replaceAll("\\[/s\\]", "");
                        commentsPresenter.getViewState().showReview(review);
                    }
                }
                // The message is shown whatever "success" was, so a failed response can still tell
                // the user why.
                if (jsonObject.has("message")) {
                    commentsPresenter.getViewState().showMessage(jsonObject.getString("message"));
                }
                break;
            case 12:
                CommentsPresenter.showError(commentsPresenter, (Throwable) obj);
                break;
            case 13:
                commentsPresenter.getViewState().showLoading();
                break;
            case 15:
                JSONObject jsonObject2 = new JSONObject(JsonUtils.asString(obj));
                // On success, a non-empty "comment" replaces the selected comment's text and
                // resets its deleted flag to 0. The view is then told the row index from indexOf,
                // which is -1 when selectedComment is not in the list. An empty string leaves the
                // comment untouched.
                if (jsonObject2.getBoolean("success")) {
                    String string = jsonObject2.getString("comment");
                    if (!string.isEmpty()) {
                        commentsPresenter.selectedComment.setDeleted(0);
                        commentsPresenter.selectedComment.setText(string);
                        commentsPresenter.getViewState().commentUpdated(commentsPresenter.comments.indexOf(commentsPresenter.selectedComment));
                    }
                }
                if (jsonObject2.has("message")) {
                    commentsPresenter.getViewState().showMessage(jsonObject2.getString("message"));
                }
                break;
            case 16:
                CommentsPresenter.showError(commentsPresenter, (Throwable) obj);
                break;
            case 17:
                commentsPresenter.getViewState().showLoading();
                break;
            case 19:
                JSONObject jsonObject3 = new JSONObject(JsonUtils.asString(obj));
                // Kind 19 repeats kind 15 step by step, so any change to one of them should also
                // be made in the other.
                if (jsonObject3.getBoolean("success")) {
                    String string2 = jsonObject3.getString("comment");
                    if (!string2.isEmpty()) {
                        commentsPresenter.selectedComment.setDeleted(0);
                        commentsPresenter.selectedComment.setText(string2);
                        commentsPresenter.getViewState().commentUpdated(commentsPresenter.comments.indexOf(commentsPresenter.selectedComment));
                    }
                }
                if (jsonObject3.has("message")) {
                    commentsPresenter.getViewState().showMessage(jsonObject3.getString("message"));
                }
                break;
            case 20:
                CommentsPresenter.showError(commentsPresenter, (Throwable) obj);
                break;
            case 21:
                commentsPresenter.getViewState().showLoading();
                break;
            case 23:
                CommentsPresenter.showError(commentsPresenter, (Throwable) obj);
                break;
            case 24:
                commentsPresenter.getViewState().showLoading();
                break;
            case 26:
                // getString throws when "message" is absent. The literal text "null" is treated as
                // no message and is not shown.
                String string3 = new JSONObject(JsonUtils.asString(obj)).getString("message");
                if (!string3.equals("null")) {
                    commentsPresenter.getViewState().showMessage(string3);
                }
                break;
            case 27:
                CommentsPresenter.showError(commentsPresenter, (Throwable) obj);
                break;
            // Every kind without its own case ends up here, including kinds such as 1 or 4 that
            // are only handled in run.
            default:
                commentsPresenter.getViewState().showLoading();
                break;
        }
    }

    @Override // Action
    public final void run() {
        switch (this.kind) {
            case 1:
                CommentsPresenter commentsPresenter = this.presenter;
                commentsPresenter.getViewState().setRefreshing(false);
                commentsPresenter.loading = false;
                break;
            case 4:
                CommentsPresenter commentsPresenter2 = this.presenter;
                commentsPresenter2.getViewState().setRefreshing(false);
                commentsPresenter2.loading = false;
                break;
            case 7:
                CommentsPresenter commentsPresenter3 = this.presenter;
                commentsPresenter3.getViewState().setRefreshing(false);
                commentsPresenter3.loading = false;
                commentsPresenter3.getViewState().toggleAddCommentButton(true);
                break;
            case 10:
                this.presenter.getViewState().hideLoading();
                break;
            case 14:
                this.presenter.getViewState().hideLoading();
                break;
            case 18:
                this.presenter.getViewState().hideLoading();
                break;
            case 22:
                this.presenter.getViewState().hideLoading();
                break;
            default:
                this.presenter.getViewState().hideLoading();
                break;
        }
    }
}
