package jb;

import app.player.touch.h_2;

import fk.i_2;
import fk.q0_2;

import kf.s_2;

public final class b_2 extends mh.b_2 {
    // 0: emits response bodies, 1: emits results, otherwise executes the call directly
    public final int a;
    public final Object b;

    public b_2(int kind, Object source) {
        this.a = kind;
        this.b = source;
    }

    @Override
    public final void r0(mh.d_2 observer) {
        switch (this.a) {
            case 0:
                ((mh.b_2) this.b).q0(new a_2(observer));
                return;
            case 1:
                ((mh.b_2) this.b).q0(new e_2(observer));
                return;
            default:
                i_2 call = ((i_2) this.b).clone();
                // The disposable is handed over before execution, so disposing cancels this clone.
                // The stored call itself is never executed here.
                observer.a(new c_2(call));
                boolean terminated = false;
                try {
                    q0_2 response = call.execute();
                    if (!call.A()) {
                        observer.d(response);
                    }
                    if (!call.A()) {
                        // Set before c(), so a throw from inside it goes to h_2.g0 rather than
                        // becoming a second terminal event.
                        terminated = true;
                        observer.c();
                    }
                } catch (Throwable error) {
                    s_2.v0(error);
                    if (terminated) {
                        h_2.g0(error);
                    } else if (!call.A()) {
                        try {
                            observer.b(error);
                        } catch (Throwable secondError) {
                            s_2.v0(secondError);
                            h_2.g0(new ph.b_2(error, secondError));
                        }
                    }
                }
                return;
        }
    }
}
