/*
 * Runnable that PlayerLeaveReceiver posts through a Handler one second after a leave broadcast.
 * When it runs, it casts the receiver's fragment to HomeFragment or RoomFragment, based on the
 * receiver's type, and reloads that fragment's presenter.
 */
package com.evletia.adrama.ui.fragments.tabs;

public final class DelayedExitTask implements Runnable {

    public final int type;
    public final PlayerLeaveReceiver receiver;

    public DelayedExitTask(PlayerLeaveReceiver receiver, int type) {
        this.type = type;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Both branches on the task's own type do the same thing, so only receiver.type picks the
        // fragment, and any value other than TYPE_HOME is cast to RoomFragment.
        switch (type) {
            case PlayerLeaveReceiver.TYPE_HOME:
                switch (receiver.type) {
                    case PlayerLeaveReceiver.TYPE_HOME:
                        ((HomeFragment) receiver.fragment).presenter.reload();
                        break;
                    default:
                        ((RoomFragment) receiver.fragment).presenter.reload();
                        break;
                }
                break;
            default:
                switch (receiver.type) {
                    case PlayerLeaveReceiver.TYPE_HOME:
                        ((HomeFragment) receiver.fragment).presenter.reload();
                        break;
                    default:
                        ((RoomFragment) receiver.fragment).presenter.reload();
                        break;
                }
                break;
        }
    }
}
