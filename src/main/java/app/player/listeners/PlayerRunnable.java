/*
 * Runnable that dismisses the connection dialog of the activity held by a TogetherSocketClient
 * each time it runs; the stored action value does not change what it does.
 */
package app.player.listeners;

public final class PlayerRunnable implements Runnable {
    public final int action;
    public final TogetherSocketClient client;

    public PlayerRunnable(TogetherSocketClient togetherSocketClient, int i) {
        this.action = i;
        this.client = togetherSocketClient;
    }

    @Override
    public final void run() {
        TogetherSocketClient togetherSocketClient = this.client;
        togetherSocketClient.activity.dismissConnectionDialog();
    }
}
