/*
 * Handles the reply to the version check that HomeResponseHandler starts after a network error.
 * The flag is true when that check ran while the app used "api2". The flag decides which API a
 * positive reply selects and which progress indicator is shown and cleared.
 */
package home;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import com.evletia.adrama.App;
import com.evletia.adrama.presentation.home.HomePresenter;

import app.prefs.PrefsUtils;

import app.video.InputHandler;

import util.map.AppSettings;

/**
 * Переключает API между основным и альтернативным, если сервер ответил "true".
 */
public final class ApiSwitchCallback implements Consumer, Action, InputHandler {
    public final HomePresenter presenter;
    public final boolean primaryApi;

    public ApiSwitchCallback(final HomePresenter presenter, final boolean primaryApi) {
        this.presenter = presenter;
        this.primaryApi = primaryApi;
    }

    @Override
    public final void accept(final Object o) {
        // The full-screen progress bar is shown only when the flag is false; otherwise this step
        // does nothing.
        if (!primaryApi) {
            presenter.getViewState().showProgressBar();
        }
    }

    @Override
    public final void accept(final String s) {
        // Only the exact string "true" switches: with the flag set the app returns to "api" and
        // stores alt_api false, otherwise it moves to "api2" and stores true.
        if (s.equals("true")) {
            if (primaryApi) {
                AppSettings.setApi("api");
                PrefsUtils.putBoolean(App.preferences, "alt_api", false);
            }
            else {
                AppSettings.setApi("api2");
                PrefsUtils.putBoolean(App.preferences, "alt_api", true);
            }
            presenter.getViewState().showRestartAppMessage();
        }
    }
    
    @Override
    public final void run() {
        // Clears the indicator that matches the flag: the refresh state when it is set, the
        // progress bar when it is not.
        if (primaryApi) {
            presenter.getViewState().setRefreshing(false);
        }
        else {
            presenter.getViewState().hideProgressBar();
        }
    }
}
