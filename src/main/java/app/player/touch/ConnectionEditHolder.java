package app.player.touch;

import androidx.recyclerview.widget.l0_2;

import com.evletia.adrama.presentation.connection.ConnectionEditPresenter;

public final class ConnectionEditHolder extends l0_2 {

    public final ConnectionEditCallback presenter;

    public ConnectionEditHolder(ConnectionEditPresenter presenter) {
        this.a = -1;
        // Stored as ConnectionEditCallback, so ConnectionEditPresenter must be assignable to that
        // type.
        this.presenter = presenter;
    }
}
