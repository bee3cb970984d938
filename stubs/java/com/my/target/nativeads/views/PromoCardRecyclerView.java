// Stand-in for myTarget's promo-card list view (com.my.target.nativeads.views, not served): a plain RecyclerView;
// called members only, they do nothing (no ad is ever shown).
package com.my.target.nativeads.views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PromoCardRecyclerView extends RecyclerView {
    public PromoCardRecyclerView(Context context) {
        super(context);
    }

    public void a() {
    }

    public static class PromoCardAdapter {
        public void a(View view) {
        }

        public void b(View view) {
        }
    }
}
