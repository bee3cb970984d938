package jb;

import app.ui.w_2;

import app.player.touch.h_2;

import fk.q0_2;

import kf.s_2;

public final class a_2 implements mh.d_2 {
    // set once an HTTP error has been passed downstream
    public boolean c;
    // observer that receives the response bodies
    public final mh.d_2 b;

    public a_2(mh.d_2 downstream) {
        this.b = downstream;
    }

    @Override
    public final void a(oh.b_2 disposable) {
        this.b.a(disposable);
    }

    @Override
    public final void b(Throwable throwable) {
        // Downstream has already received a terminal error from e, so a later error is wrapped and
        // handed to h_2.g0 instead of being delivered.
        if (!this.c) {
            this.b.b(throwable);
            return;
        }
        Throwable assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
        assertionError.initCause(throwable);
        h_2.g0(assertionError);
    }

    @Override
    public final void c() {
        // Completion is dropped once e has sent an error, so downstream sees only one terminal
        // event.
        if (!this.c) {
            this.b.c();
        }
    }

    @Override
    public final void d(Object obj) {
        e((q0_2) obj);
    }

    public final void e(q0_2 response) {
        if (response.a.q) {
            mh.d_2 observer = this.b;
            Object obj = response.b;
            observer.d(obj);
            return;
        }
        // Set before calling b, so the completion and errors that follow are suppressed.
        this.c = true;
        Throwable exception = new w_2(new StringBuilder().append("HTTP ").append(response.a.e).append(" ").append(response.a.d).toString(), 0, 0);
        try {
            this.b.b(exception);
        } catch (Throwable error) {
            s_2.v0(error);
            h_2.g0(new ph.b_2(exception, error));
        }
    }
}
