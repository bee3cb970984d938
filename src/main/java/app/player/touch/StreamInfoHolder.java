package app.player.touch;

/**
 * The screen that started a FileDownloadTask and installs what it downloaded (the update dialog).
 */
public interface StreamInfoHolder {
}
