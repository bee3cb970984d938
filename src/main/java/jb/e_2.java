package jb;

import app.player.touch.h_2;

import fk.q0_2;

import kf.s_2;

public final class e_2 implements mh.d_2 {
    public final mh.d_2 b;

    public e_2(mh.d_2 observer) {
        this.b = observer;
    }

    @Override
    public final void a(oh.b_2 disposable) {
        this.b.a(disposable);
    }

    @Override
    public final void b(Throwable throwable) {
        try {
            // An upstream error becomes a d_2 item followed by completion. If delivering that item
            // throws, the throw goes to b instead.
            this.b.d(new d_2(null, 0, throwable));
        } catch (Throwable error) {
            try {
                this.b.b(error);
            } catch (Throwable secondError) {
                s_2.v0(secondError);
                h_2.g0(new ph.b_2(error, secondError));
            }
            return;
        }
        this.b.c();
    }

    @Override
    public final void c() {
        this.b.c();
    }

    @Override
    public final void d(Object obj) {
        q0_2 response = (q0_2) obj;
        // A null response is rejected, never wrapped.
        if (response == null) {
            throw new NullPointerException("response == null");
        }
        this.b.d(new d_2(response, 0, null));
    }
}
