package app.view;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.evletia.adrama.R;

import dh.gc_2;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import n0.i2_2;
import n0.l2_2;
import n0.z0_2;

import oj.q0_2;

import app.video.InputHandler;
import kf.l_2;
import app.ui.dispatch.BaseSnackbar;

/**
 * The kind field picks which interface callback applies. Each method casts target to the type for
 * its own kind, so calling it on another kind throws ClassCastException.
 */
public final class TaggedWrapper implements l9.a_2, n0.w_2, oj.l_2, rg.d_2, rg.m_2 {
    // Selects which behaviour applies and how target is to be cast
    public int kind;
    public final Object target;

    // Base constructor
    public TaggedWrapper(int kind) {
        this.kind = kind;
        // Kind 14 gets a Rect and every other kind gets an empty AtomicReference, so this
        // constructor never leaves target null.
        if (this.kind == 14) {
            target = new Rect();
        } else {
            target = new AtomicReference<>();
        }
    }

    public TaggedWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public TaggedWrapper(ai.a_2 pref) {
        this.kind = 13;
        target = pref;
    }

    public TaggedWrapper(bf.s_2 divView) {
        this.kind = 17;
        target = divView;
    }

    public TaggedWrapper(ef.t_2 transferListener) {
        this.kind = 15;
        target = transferListener;
    }

    public TaggedWrapper(hf.c_2 delegate) {
        this(18, delegate);
    }

    public TaggedWrapper(rg.x_2 delegate) {
        this.kind = 16;
        target = delegate;
    }

    public TaggedWrapper(sb.h_2 api) {
        this.kind = 10;
        target = api;
    }

    public TaggedWrapper(xg.b_2 param) {
        this.kind = 20;
        target = l_2.S(param);
    }

    public TaggedWrapper(String databaseFilePath) {
        this.kind = 11;
        // The database opens read-write here, so a bad path fails at construction rather than in
        // markDownloadStopped.
        target = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public TaggedWrapper(Field field) {
        this.kind = 7;
        // Null is rejected up front, so the kind 7 branch of toString always has a field.
        this.target = Objects.requireNonNull(field);
    }

    public static void applyElevation(View view, bf.j_2 errorModel, gc_2 errorDiv) {
        if (view instanceof if_.h_2) {
            ((if_.h_2) view).i(view, errorModel, errorDiv);
        } else {
            float density = 0f;

            // Elevation applies only when all four conditions hold. Otherwise 0 is set, which
            // clears any earlier elevation.
            if (errorDiv != null && !ha.b_2.q0(errorDiv) && ((Boolean) errorDiv.c.a(errorModel.b)).booleanValue() && errorDiv.d == null) {
                density = view.getResources().getDimension(R.dimen.div_shadow_elevation);
            }
            view.setElevation(density);
        }
    }

    @Override
    public void a() {
    }

    @Override
    public void d(rg.q_2 tab) {
        ((d4.g_2) target).setCurrentItem(tab.b);
    }

    @Override
    public void c(rg.q_2 tab) {
    }

    public void hideView(View view) {
        // Only a view still attached to a parent is hidden, but target is notified either way.
        if (view.getParent() != null) view.setVisibility(View.GONE);
        ((BaseSnackbar) target).a(0);
    }

    public void fail(Exception error) {
        la.h_2 future = (la.h_2) target;
        if (t.h_2.g.e(future, null, new t.d_2(error))) {
            t.h_2.c(future);
        }
    }


    public void markDownloadStopped(String contentId) {
        ContentValues values = new ContentValues();
        // An id with no matching row updates nothing and raises no error.
        values.put("state", 0);
        ((SQLiteDatabase) target).update("ExoPlayerDownloads", values, "id = ?", new String[]{contentId});
    }

    @Override
    public void h(IOException error) {
        ((InputHandler) target).accept2("false");
    }

    @Override
    public void j(q0_2 result) {
        boolean hevcSupported = result.q;
        ((InputHandler) target).accept2(hevcSupported ? "true" : "false");
    }

    @Override
    public void k(Typeface typeface) {
        c_2 textHelper = (c_2) target;
        if (textHelper.m(typeface)) {
            textHelper.i(false);
        }
    }

    @Override
    public l2_2 s(View v, l2_2 insets) {
        u_2 navigationBarView = (u_2) target;
        if (navigationBarView.c == null) {
            navigationBarView.c = new Rect();
        }
        navigationBarView.c.set(insets.b(), insets.d(), insets.c(), insets.a());
        r_2 presenter = ((NavigationView) navigationBarView).j;
        int paddingTop = insets.d();
        // Top padding is reapplied only when the inset top changes. It stays 0 while the container
        // has children or y is false.
        if (presenter.A != paddingTop) {
            presenter.A = paddingTop;
            int top = presenter.c.getChildCount() > 0 || !presenter.y ? 0 : presenter.A;
            View navigationMenuView = presenter.b;
            navigationMenuView.setPadding(0, top, 0, navigationMenuView.getPaddingBottom());
        }
        View navigationMenuView = presenter.b;
        // Bottom padding follows the insets on every call.
        navigationMenuView.setPadding(0, navigationMenuView.getPaddingTop(), 0, insets.a());
        z0_2.b(presenter.c, insets);
        i2_2 impl = insets.a;
        navigationBarView.setWillNotDraw(impl.j().equals(g0.f_2.e) || navigationBarView.b == null);
        navigationBarView.postInvalidateOnAnimation();
        return impl.c();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 7:
                return ((Field) target).toString();
            default:
                return super.toString();
        }
    }
}
