/*
 * Shows a user's profile from Intent extras, with the name as text and the avatar loaded through
 * Picasso, and hands toolbar menu actions to TaggedCallback. It implements MessageView so that
 * UserPresenter, injected by Moxy, can retitle the block item, show toasts and open or close a
 * loading dialog.
 */
package com.evletia.adrama.ui.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.evletia.adrama.R;
import com.evletia.adrama.presentation.user.UserPresenter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.frame.TaggedCallback;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import message.MessageView;

public class UserActivity extends MvpAppCompatActivity implements MessageView {
    public MenuItem blockMenuItem;
    public int userId = -1;

    public Dialog loadingDialog;

    @InjectPresenter
    UserPresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        toolbar.inflateMenu(R.menu.user_menu);

        // Kept for setBlocked, which relies on onCreate having run first.
        blockMenuItem = toolbar.getMenu().findItem(R.id.block);

        // Report opens the report dialog, block the block or unblock confirmation.
        toolbar.setOnMenuItemClickListener(new TaggedCallback(0, this));

        ((TextView) findViewById(R.id.username)).setText(getIntent().getExtras().getString("user_name"));

        AppCompatImageView avatar = findViewById(R.id.avatar);
        // Picasso's fit() waits until the ImageView has its size; centerCrop then fills the view
        // and crops the overflow.
        RequestCreator request = Picasso.get().load(getIntent().getExtras().getString("user_avatar"));
        request.fit();
        request.centerCrop();
        request.into(avatar);
    }

    @Override
    public final void setBlocked(boolean blocked) {
        // true offers "Разблокировать" (unblock); false offers "Заблокировать" (block).
        if (blocked) {
            blockMenuItem.setTitle("Разблокировать");
        } else {
            blockMenuItem.setTitle("Заблокировать");
        }
    }

    @Override
    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void showLoading() {
        // Each call creates a new dialog and replaces the field, so hideLoading dismisses the
        // dialog from the latest call; before any call, hideLoading does nothing.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

}
