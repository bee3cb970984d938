package listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Click listener of the "update downloaded" snackbar. Kind 0 (the only one used) restarts the app:
 * the launcher activity is started in a fresh task and the current process ends.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(Intent.makeRestartActivityTask(launch.getComponent()));
        Runtime.getRuntime().exit(0);
    }
}
