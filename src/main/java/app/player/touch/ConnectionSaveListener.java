package app.player.touch;

/**
 * Saves the edited list of linked releases.
 */
public interface ConnectionSaveListener {
    void saveConnections();
}
