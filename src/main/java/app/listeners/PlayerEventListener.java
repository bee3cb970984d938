package app.listeners;

import com.evletia.adrama.App;
import com.evletia.adrama.ui.activities.MainActivity;

import java.util.List;

import f6.d_2;
import f6.g_2;
import f6.i_2;
import g6.c_2;

/**
 * Only the status callback acts. Every other callback is left empty.
 */
public final class PlayerEventListener implements g_2 {
    public final MainActivity activity;

    public PlayerEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void e(
            i_2 manager,
            c_2 requirements,
            int status) {
        App app = App.instance;
        // Only status 1 is handled, and only while the manager's download list is non-empty.
        if (status == 1) {
            List downloads = manager.m;
            if (downloads == null || downloads.isEmpty()) {
                return;
            }
            manager.c(true);
            // The first of d(), c(), e() that returns true picks the message, checked in that
            // order. If none does, a generic paused message is shown.
            String message = !requirements.d()
                    ? !requirements.c()
                            ? !requirements.e()
                                    ? "Загрузка приостановлена"
                                    : "Недостаточно памяти в хранилище для продолжения загрузки"
                            : "Требуется подключение к зарядке для продолжения загрузки"
                    : "Требуется подключение к интернету для продолжения загрузки";
            activity.showMessage(message);
        }
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d(d_2 download) {
    }

    @Override
    public final void g() {
    }

    @Override
    public final void f(i_2 manager, boolean bl) {
    }

    @Override
    public final void a(boolean bl) {
    }

    @Override
    public final void b(i_2 manager) {
    }
}
