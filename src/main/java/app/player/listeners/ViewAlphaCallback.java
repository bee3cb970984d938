package app.player.listeners;

import android.view.View;

public final class ViewAlphaCallback extends y8.b_2 {
    public final View view;

    public ViewAlphaCallback(View view) {
        this.view = view;
    }

    @Override // y8.b_2
    public final void b(View view, float f) {
        if (f >= 0.0f) {
            this.view.setAlpha(f);
        }
    }

    @Override // y8.b_2
    public final void c(int i, View view) {
        if (i == 5) {
            this.view.setAlpha(0.0f);
        }
    }
}
