/*
 * Wraps one target object so that a single class can serve several callback interfaces. The
 * constructor used sets kind and target, and each method casts target to the one type it needs, so
 * a method only works on a wrapper built with a matching target. The okhttp callbacks report
 * success to an InputHandler as the string "true" or "false". The insets listener copies system
 * window insets into a ScrimInsetsFrameLayout. toString differs from the default only for kind 7.
 */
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

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ScrimInsetsAccess;
import com.google.android.material.internal.ScrimInsetsFrameLayout;

import okhttp3.Call;
import okhttp3.Response;

import app.video.InputHandler;
import kf.l_2;
import app.ui.dispatch.BaseSnackbar;

public final class TaggedWrapper implements l9.a_2, OnApplyWindowInsetsListener, okhttp3.Callback, rg.d_2, rg.m_2 {
    // Selects which behaviour applies and how target is to be cast
    public int kind;
    /**
     * Fixed at construction; changing kind later does not change what target holds.
     */
    public final Object target;

    // Base constructor
    public TaggedWrapper(int kind) {
        this.kind = kind;
        // Kind 14 gets an empty Rect; every other kind passed here gets an empty AtomicReference.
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
        // Delegates so kind 18 is set the same way as in the two-argument constructor.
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
        // Stores whatever l_2.S returns, not the parameter itself.
        target = l_2.S(param);
    }

    public TaggedWrapper(String databaseFilePath) {
        this.kind = 11;
        // The database opens read-write here, so an open failure is thrown from the constructor.
        target = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public TaggedWrapper(Field field) {
        this.kind = 7;
        // A null field is rejected at construction, not later in toString.
        this.target = Objects.requireNonNull(field);
    }

    public static void applyElevation(View view, bf.j_2 errorModel, gc_2 errorDiv) {
        // Views of type if_.h_2 apply the elevation themselves.
        if (view instanceof if_.h_2) {
            ((if_.h_2) view).i(view, errorModel, errorDiv);
        } else {
            float density = 0f;

            // The shadow dimension is used only when errorDiv is non-null, ha.b_2.q0 is false,
            // errorDiv.c yields true for errorModel.b, and errorDiv.d is null.
            if (errorDiv != null && !ha.b_2.q0(errorDiv) && ((Boolean) errorDiv.c.a(errorModel.b)).booleanValue() && errorDiv.d == null) {
                density = view.getResources().getDimension(R.dimen.div_shadow_elevation);
            }
            // Setting 0 clears any earlier elevation when no shadow applies.
            view.setElevation(density);
        }
    }

    @Override
    public void a() {
    }

    @Override
    public void d(rg.q_2 tab) {
        ((androidx.viewpager.widget.ViewPager) target).setCurrentItem(tab.b);
    }

    @Override
    public void c(rg.q_2 tab) {
    }

    public void hideView(View view) {
        // Only a view with a parent is hidden, but a(0) is called either way.
        if (view.getParent() != null) view.setVisibility(View.GONE);
        ((BaseSnackbar) target).a(0);
    }

    public void fail(Exception error) {
        executors.SettableFuture future = (executors.SettableFuture) target;
        // The compare-and-set succeeds only while the stored value is null, so only the first
        // completion is stored and triggers complete.
        if (futures.ResolvableFuture.ATOMIC_HELPER.casValue(future, null, new futures.ResolvableFuture.Failure(error))) {
            futures.ResolvableFuture.complete(future);
        }
    }


    public void markDownloadStopped(String contentId) {
        ContentValues values = new ContentValues();
        // Rows whose id equals contentId get state 0; if none match, nothing changes.
        values.put("state", 0);
        ((SQLiteDatabase) target).update("ExoPlayerDownloads", values, "id = ?", new String[]{contentId});
    }

    @Override
    public void onFailure(Call call, IOException error) {
        ((InputHandler) target).accept("false");
    }

    @Override
    public void onResponse(Call call, Response result) {
        // The status is read before close releases the response.
        boolean hevcSupported = result.isSuccessful();
        result.close();
        ((InputHandler) target).accept(hevcSupported ? "true" : "false");
    }

    @Override
    public void k(Typeface typeface) {
        c_2 textHelper = (c_2) target;
        // i(false) runs only when m returns true for this typeface.
        if (textHelper.m(typeface)) {
            textHelper.i(false);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ScrimInsetsFrameLayout navigationBarView = (ScrimInsetsFrameLayout) target;
        // The insets Rect is created on first use and reused on later calls.
        if (ScrimInsetsAccess.getInsets(navigationBarView) == null) {
            ScrimInsetsAccess.setInsets(navigationBarView, new Rect());
        }
        ScrimInsetsAccess.getInsets(navigationBarView).set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // NavigationView pads its menu for the insets: the top padding is reapplied only when the
        // inset top changes (0 while the header has children), the bottom padding follows the
        // insets on every call, and the header gets the insets too.
        ScrimInsetsAccess.onInsetsChanged(navigationBarView, insets);
        // Drawing is skipped when all insets are zero or there is no inset foreground.
        navigationBarView.setWillNotDraw(insets.getSystemWindowInsets().equals(Insets.NONE) || ScrimInsetsAccess.getInsetForeground(navigationBarView) == null);
        navigationBarView.postInvalidateOnAnimation();
        // The system window insets are returned as consumed.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 7:
                // Kind 7 prints the wrapped Field instead of the default object string.
                return ((Field) target).toString();
            default:
                return super.toString();
        }
    }
}
