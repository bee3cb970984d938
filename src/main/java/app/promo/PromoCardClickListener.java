/*
 * Passes a promo card click to one of two PromoCardAdapter methods, chosen by type. Type 0 calls
 * a(view) and any other type calls b(view), each with the clicked view.
 */
package app.promo;

import android.view.View;

import com.my.target.nativeads.views.PromoCardRecyclerView;

public final class PromoCardClickListener implements View.OnClickListener {

    public final int type;
    public final PromoCardRecyclerView.PromoCardAdapter adapter;

    public PromoCardClickListener(PromoCardRecyclerView.PromoCardAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                adapter.a(view);
                return;
            default:
                adapter.b(view);
        }
    }
}
