/*
 * Screen for editing a list of related releases. The toolbar gives back, save and add actions, a
 * RecyclerView shows Release rows, and an ItemTouchHelper routes drag and swipe gestures through
 * the presenter. The presenter calls showConnections, onItemRemoved and onItemMoved. Removal and
 * moves reveal the save item, whose visibility onBackPressed reads as the unsaved-changes flag.
 * Adding launches ReleaseListSearchActivity through a result launcher.
 */
package com.evletia.adrama.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CategoryViewFactory;
import app.frame.TaggedCallback;
import app.player.ActionClickListener;
import app.player.touch.ConnectionEditHolder;

import com.evletia.adrama.R;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.presentation.connection.ConnectionEditPresenter;

import java.util.List;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import tc.ConnectionEditView;

public class ConnectionEditActivity extends MvpAppCompatActivity implements ConnectionEditView {

    /**
     * Moxy fills this field during super.onCreate, so it is already set when onCreate builds the
     * ConnectionEditHolder.
     */
    @InjectPresenter
    ConnectionEditPresenter presenter;

    public MessageAdapter adapter;
    /**
     * Its visibility doubles as the unsaved-changes flag: visible means edits wait to be saved.
     */
    public MenuItem saveMenuItem;
    /**
     * It is registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity starts. Results are handled by AdEventHandler with selector
     * 3.
     */
    public final androidx.activity.result.ActivityResultLauncher addConnectionLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new AdEventHandler(this, 3)
    );
    public static final int defaultCode = 0;
    public Dialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connection_edit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Связанное");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ActionClickListener(11, this));
        toolbar.inflateMenu(R.menu.connection_menu);
        toolbar.setOnMenuItemClickListener(new TaggedCallback(10, this));

        saveMenuItem = toolbar.getMenu().findItem(R.id.save_connection);
        // The item is hidden at first because nothing has been edited yet.
        saveMenuItem.setVisible(false);

        adapter = new MessageAdapter();
        // Release items are bound to the item_connection layout through CategoryViewFactory with
        // selector 9.
        adapter.addItemType(new AdapterItemHolder(R.layout.item_connection, Release.class, new CategoryViewFactory(9)));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);

        // The touch callback is built around the presenter and attached to the list, so gestures
        // on rows reach the presenter.
        ConnectionEditHolder holder = new ConnectionEditHolder(presenter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(holder);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Static dispatcher for the toolbar menu. Ids other than save and add are ignored.
     */
    public static void handleMenuItem(ConnectionEditActivity activity, MenuItem menuItem) {
        int id = menuItem.getItemId();
        if(id == R.id.save_connection) {
            activity.presenter.saveConnections();
        } else if(id == R.id.add_connection) {
            Intent intent = new Intent(activity, ReleaseListSearchActivity.class);
            // The extra tells the search screen which caller opened it. Its result returns through
            // addConnectionLauncher.
            intent.putExtra("activity", "connection_edit");
            activity.addConnectionLauncher.launch(intent);
        }
    }

    // Leaves the screen without the unsaved changes check
    public static void invokeSuperBackPressed(ConnectionEditActivity activity) {
        activity.superOnBackPressed();
    }

    @Override
    public final void showConnections(List items) {
        // This is a full refresh: the whole list is replaced and every row is rebound.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setChangesSaved(boolean status) {
        // The status only toggles the save item. Every call, whether true or false, also sets
        // RESULT_OK for the launching screen.
        saveMenuItem.setVisible(status);
        setResult(RESULT_OK);
    }

    @Override
    public final void showLoading() {
        // Each call creates a new dialog and replaces the reference. hideLoading dismisses only
        // the dialog held here, and its null check covers a hide that comes before any show.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public final void hideLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void showError(String message) {}

    @Override
    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onItemRemoved(int position, List items) {
        adapter.setItems(items);
        // The new list is set first, so the removal animation runs against data that already lacks
        // the item.
        adapter.notifyItemRemoved(position);
        setChangesSaved(true);
    }

    @Override
    public final void onItemMoved(int from, int to) {
        // Only the move is notified. No new list is passed here.
        adapter.notifyItemMoved(from, to);
        setChangesSaved(true);
    }

    @Override
    public final void onBackPressed() {
        if(saveMenuItem.isVisible()) {
            app.dialogs.AlertDialogBuilder builder = new app.dialogs.AlertDialogBuilder(this, R.style.AlertDialogCustom)
                    .setTitle("Внимание");
            app.dialogs.AlertParams params = builder.params;
            params.message = "Вы не сохранили изменения.\nЖелаете сохранить ваши правки?";
            params.cancelable = true;
            // The choice is handled by ConnectionEditClickListener, with selector 0 on the
            // negative button and 1 on the positive one.
            builder.setNegativeButton("Сохранить", new ConnectionEditClickListener(this, 0));
            builder.setPositiveButton("Не сохранять", new ConnectionEditClickListener(this, 1));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Gives the static helper the base-class back behaviour, which skips the unsaved-changes
     * dialog in the override.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
