package consumers;

import com.evletia.adrama.presentation.comments.CommentsPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The reply to an edit of the selected comment, {"success", "message"}: on success the comment
 * shows the text and the spoiler mark that were sent.
 */
public final class CommentEditConsumer implements Consumer {
    public final CommentsPresenter presenter;
    public final String text;
    public final boolean spoiler;

    public CommentEditConsumer(CommentsPresenter presenter, String text, boolean spoiler) {
        this.presenter = presenter;
        this.text = text;
        this.spoiler = spoiler;
    }

    @Override
    public final void accept(Object result) throws JSONException {
        JSONObject response = new JSONObject(JsonUtils.asString(result));
        if (response.getBoolean("success")) {
            presenter.selectedComment.setText(text);
            presenter.selectedComment.setSpoiler(spoiler ? 1 : 0);
            presenter.getViewState().commentUpdated(presenter.comments.indexOf(presenter.selectedComment));
        }
        if (response.has("message")) {
            presenter.getViewState().showMessage(response.getString("message"));
        }
    }
}
