/*
 * Bottom sheet listing the user's custom lists to choose from. The lists arrive as parcelables in
 * the arguments and are bound through a MessageAdapter, whose holder reports item events with tag
 * 19. A private-only argument tints the private_list icon with the accent color. The sort,
 * private, create and save controls all share one ActionClickListener with tag 22.
 */
package app.sheets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evletia.adrama.R;
import com.evletia.adrama.model.CustomListShort;

import java.util.ArrayList;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;
import app.download.ParcelableCompat;
import app.frame.TaggedCallback;
import app.player.ActionClickListener;

public class CustomListsSheetFragment extends ActionSheetFragment {
    public static final int defaultCode = 0;
    public final ArrayList items = new ArrayList();
    public final ArrayList selectedItems = new ArrayList();
    /**
     * Same host as the inherited callback, found the same way, so after attach both fields point
     * at one object.
     */
    public ActionSheetCallback listener;
    public boolean onlyPrivate;
    public ImageView privateIcon;
    public final ActionClickListener clickListener;

    public CustomListsSheetFragment() {
        this.clickListener = new ActionClickListener(22, this);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The superclass has already set callback at this point; this repeats its lookup to
            // fill listener.
            this.listener = (ActionSheetCallback) context;
        } catch (ClassCastException ex0) {
            try {
                this.listener = (ActionSheetCallback) this.getParentFragment();
            } catch (ClassCastException ex1) {
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.bottom_sheet_custom_lists, viewGroup, false);
        final ArrayList<CustomListShort> items;
        // From API 33 (Android 13) the list is read through ParcelableCompat. Earlier versions use
        // the untyped getter with key items.
        if (Build.VERSION.SDK_INT >= 33) {
            items = ParcelableCompat.getCustomLists(this.requireArguments());
        } else {
            items = this.requireArguments().getParcelableArrayList("items");
        }
        // With no activity or no list there is nothing to show, so the sheet dismisses itself and
        // returns the inflated view unfilled.
        if (this.getActivity() == null || items == null) {
            this.dismiss();
            return view;
        }
        final MessageAdapter adapter = new MessageAdapter();
        adapter.addHolder(new AdapterItemHolder(R.layout.item_custom_list_choose, CustomListShort.class, new TaggedCallback(19, this)));
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // Defaults to false when the argument is absent, which leaves the icon untinted.
        this.onlyPrivate = this.requireArguments().getBoolean("only_private", false);
        this.privateIcon = view.findViewById(R.id.private_list);
        if (this.onlyPrivate) {
            this.privateIcon.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(
                    this.requireContext(),
                    R.color.accent)));
        }
        view.findViewById(R.id.sort).setOnClickListener(this.clickListener);
        this.privateIcon.setOnClickListener(this.clickListener);
        view.findViewById(R.id.create).setOnClickListener(this.clickListener);
        view.findViewById(R.id.save).setOnClickListener(this.clickListener);
        return view;
    }
}
