/*
 * Receives the outcome of the preview upload. Action 0 handles the success value and any other
 * action handles the error; both paths delete the temporary preview file.
 */
package app.player.listeners;

import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class PlayerResultConsumer implements Consumer {
    public final int action;
    public final InternalPlayerActivity activity;
    public final File file;

    public PlayerResultConsumer(InternalPlayerActivity internalPlayerActivity, File file, int i) {
        this.action = i;
        this.activity = internalPlayerActivity;
        this.file = file;
    }

    @Override
    public final void accept(Object obj) throws JSONException {
        InternalPlayerActivity internalPlayerActivity = this.activity;
        File file = this.file;
        switch (this.action) {
            case 0:
                // The response is turned into a string and parsed as JSON. A "message" key is
                // shown as an error and a PlayerStateRunnable with code 3 is posted to the UI
                // thread. If parsing throws, the JSONException leaves before the file is deleted.
                JSONObject jsonObject = new JSONObject(JsonUtils.asString(obj));
                if (jsonObject.has("message")) {
                    internalPlayerActivity.showError(jsonObject.getString("message"));
                    internalPlayerActivity.runOnUiThread(new PlayerStateRunnable(internalPlayerActivity, 3));
                }
                file.delete();
                return;
            default:
                // On the error path the value is the Throwable itself, and its localized message
                // is shown.
                Throwable th = (Throwable) obj;
                th.printStackTrace();
                internalPlayerActivity.showError(th.getLocalizedMessage());
                file.delete();
                return;
        }
    }
}
