package androidx.emoji2.text;

import app.dialogs.AlertDialogBuilder;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.players.InternalPlayerActivity;

/**
 * The internal player's notice task (app code under a name in the androidx.emoji2.text package),
 * run on the UI thread. Kind 29 shows a dialog with the title and message, which the user closes
 * with its button.
 */
public final class m_2 implements Runnable {
    public final InternalPlayerActivity activity;
    public final String title;
    public final String message;
    public final int kind;

    public m_2(InternalPlayerActivity activity, String title, String message, int kind) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        // 29 is the only kind the player posts.
        AlertDialogBuilder builder = new AlertDialogBuilder(this.activity, R.style.AlertDialogCustom).setTitle(this.title);
        builder.params.message = this.message;
        builder.params.cancelable = false;
        builder.setNegativeButton("Закрыть", null);
        builder.show();
    }
}
