/*
 * Reacts to download manager requirement changes on behalf of MainActivity. When the reported
 * state matches, it pauses the current downloads and shows the activity a message naming the
 * blocking requirement. Every other download callback is left empty.
 */
package app.listeners;

import com.evletia.adrama.App;
import com.evletia.adrama.ui.activities.MainActivity;

import java.util.List;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

public final class PlayerEventListener implements DownloadManager.Listener {
    public final MainActivity activity;

    public PlayerEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequirementsStateChanged(
            DownloadManager manager,
            Requirements requirements,
            int status) {
        App app = App.instance;
        // status carries the flags of requirements not met; only exactly 1, the network flag alone
        // in ExoPlayer's Requirements, is handled, so 0 or any other combination is ignored.
        if (status == 1) {
            List downloads = manager.getCurrentDownloads();
            // With nothing downloading there is nothing to pause, so no message appears either.
            if (downloads == null || downloads.isEmpty()) {
                return;
            }
            manager.pauseDownloads();
            // The first of the network, charging and storage requirements that is set picks the message, checked in that
            // order. If none does, a generic paused message is shown.
            String message = !requirements.isNetworkRequired()
                    ? !requirements.isChargingRequired()
                            ? !requirements.isStorageNotLowRequired()
                                    ? "Загрузка приостановлена"
                                    : "Недостаточно памяти в хранилище для продолжения загрузки"
                            : "Требуется подключение к зарядке для продолжения загрузки"
                    : "Требуется подключение к интернету для продолжения загрузки";
            // The message follows the requirements that are configured, not the unmet flags, so
            // when network is required the internet message is shown even if charging is also
            // required.
            activity.showMessage(message);
        }
    }

    @Override
    public final void onDownloadRemoved(DownloadManager manager, Download download) {
    }

    @Override
    public final void onDownloadChanged(DownloadManager manager, Download download, Exception finalException) {
    }

    @Override
    public final void onIdle(DownloadManager manager) {
    }

    @Override
    public final void onWaitingForRequirementsChanged(DownloadManager manager, boolean bl) {
    }

    @Override
    public final void onDownloadsPausedChanged(DownloadManager manager, boolean bl) {
    }

    @Override
    public final void onInitialized(DownloadManager manager) {
    }
}
