/*
 * Hosts the create-list screen. onCreateView builds a toolbar and a RecyclerView whose adapter
 * renders CreateCustomList items through CreateCustomListCallback, while Moxy injects the
 * presenter through CreateCustomListPresenterField. The presenter's view state then calls
 * showItems to fill the list and showTitle to load a poster image. The callback registered in
 * pickImageLauncher receives cropped images. Back navigation resets and exits the
 * DownloadController held by the presenter.
 */
package com.evletia.adrama.ui.fragments.customlist;

import app.callbacks.CategoryViewFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.ActivityResultLauncher;

import app.player.ActionClickListener;

import com.evletia.adrama.R;
import com.evletia.adrama.model.CreateCustomList;
import com.evletia.adrama.presentation.createcustomlist.CreateCustomListPresenter;

import app.viewstate.list.ItemsView;

import sortmenu.BackPressHandler;

import base.BaseFragment;

import download.DownloadController;

import java.util.List;

import adapter.MessageAdapter;
import adapter.AdapterItemHolder;

import moxy.presenter.InjectPresenter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class CreateCustomListFragment extends BaseFragment
        implements ItemsView, BackPressHandler {

    public static final int NO_VALUE = 0;

    @InjectPresenter
    CreateCustomListPresenter presenter;

    public MessageAdapter adapter;

    /**
     * Set by the item binder and read by showTitle and by the crop result; stays null until the
     * form item is first bound.
     */
    public ImageView posterView;

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created, and registering later throws IllegalStateException. Action 0 routes
     * results to CreateCustomListCallback.onActivityResult.
     */
    public final ActivityResultLauncher pickImageLauncher = registerForActivityResult(
            new resultcontracts.IndexedResultContract(4), new CreateCustomListCallback(this, 0));

    /**
     * Static twin of onBackPressed: it resets the presenter's controller before telling it to
     * exit.
     */
    public static void navigateBack(CreateCustomListFragment fragment) {
        DownloadController controller = fragment.presenter.args;
        controller.reset();
        controller.exit();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list_refresh, container, false);

        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle("Создание списка");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ActionClickListener(28, this));
        toolbar.inflateMenu(R.menu.save_custom_list_menu);
        toolbar.setOnMenuItemClickListener(new CategoryViewFactory(14));

        adapter = new MessageAdapter();
        // Action 1 makes the callback the binder for CreateCustomList items inflated from
        // item_create_custom_list.
        adapter.i(new AdapterItemHolder(
                R.layout.item_create_custom_list,
                CreateCustomList.class, new CreateCustomListCallback((this), 1)));

        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        // Setting no item animator makes the full refresh in showItems swap content without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        return root;
    }

    @Override
    public final void showItems(List items) {
        // Replaces the adapter contents and redraws every row, because no finer-grained change is
        // reported.
        adapter.k(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showTitle(String title) {
        // Despite its name, this loads the given string as an image URL into the poster, and it
        // does nothing before the form item is bound.
        if (posterView != null) {
            RequestCreator request = Picasso.get().load(title);
            request.fit();
            request.centerCrop();
            request.into(posterView);
        }
    }

    @Override
    public final boolean onBackPressed() {
        DownloadController controller = presenter.args;
        controller.reset();
        controller.exit();
        // Always reports the press as handled once the controller has been reset and exited.
        return true;
    }
}
