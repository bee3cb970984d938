/*
 * Implements three roles in one class, picked by the action code passed to the constructor. Code 0
 * handles the crop-picker result registered by CreateCustomListFragment. Code 1 binds the
 * CreateCustomList form item. Codes 2 and 3 handle clicks on the upload and generate buttons that
 * bindItem attaches. Binding stores the poster ImageView on the fragment. Both the picker result
 * and the fragment's showTitle load images into that shared view, so nothing appears until the
 * item has been bound at least once.
 */
package com.evletia.adrama.ui.fragments.customlist;

import android.net.Uri;
import android.text.Spanned;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.CreateCustomList;

import app.crop.a0_2;
import app.crop.c0_2;
import app.crop.d0_2;
import app.crop.e0_2;
import app.crop.y_2;

import java.io.File;
import java.util.List;

import net.rx.call.ItemHolder;

import adapter.ItemBinder;
import adapter.ActionCallback;
import adapter.ViewHolder;

import com.squareup.picasso.Picasso;

public final class CreateCustomListCallback implements androidx.activity.result.ActivityResultCallback, ItemBinder, ActionCallback {

    /**
     * Selects the role; onClick treats 2 as upload and every other value as generate.
     */
    public final int action;
    public final CreateCustomListFragment fragment;

    public CreateCustomListCallback(CreateCustomListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void bindItem(Object object, ViewHolder holder, List payloads) {
        CreateCustomList item = (CreateCustomList) object;

        // The label ("Название списка", list name) and its red asterisk are built as HTML and
        // turned into a Spanned, so the colour survives in the TextView.
        Spanned title = AppSettings.fromHtml("Название списка"
                + "<font color='red'>*</font>");

        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.setText(R.id.title_name, title);
        // New callbacks are created on each bind, and they hold only the fragment, not the bound
        // item.
        itemHolder.setClickListener(R.id.upload, new CreateCustomListCallback(fragment, 2));
        itemHolder.setClickListener(R.id.generate, new CreateCustomListCallback(fragment, 3));

        // Overwrites the fragment's poster reference on every bind, so it points at the view of
        // the most recently bound item.
        fragment.posterView = (ImageView) itemHolder.findView(R.id.poster);
    }

    @Override
    public final void onClick() {
        switch (action) {
            case 2:
                {
                    // crop with a fixed 16:9 rectangle
                    a0_2 options = new a0_2();
                    options.i = e0_2.ON;
                    options.d = d0_2.RECTANGLE;
                    options.v = 16;
                    options.w = 9;
                    options.u = true;
                    y_2 contractOptions = new y_2(options);
                    fragment.pickImageLauncher.launch(contractOptions);
                    return;
                }
            default:
                // Any action other than 2 asks the presenter's view state to show a fixed remote
                // image, which the fragment's showTitle loads into the poster view.
                fragment.presenter.getViewState().showTitle("https://images.example/cron/img.php");
                return;
        }
    }

    @Override
    public final void onActivityResult(Object object) {
        c0_2 result = (c0_2) object;

        Throwable error = result.d;
        // A null error means the crop succeeded; the path returned by result.b is wrapped as a
        // file URI for Picasso.
        if (error == null) {
            // Skipped when no item has been bound yet; the picked image is then not shown, though
            // the success log below still runs.
            if (fragment.posterView != null) {
                File file = new File(result.b(fragment.requireContext()));
                Picasso loader = Picasso.get();
                Uri uri = Uri.fromFile(file);
                com.squareup.picasso.RequestCreator request = loader.load(uri);
                request.fit();
                // Picasso's centerCrop only works together with fit or resize, so removing fit
                // would make this request fail.
                request.centerCrop();
                request.into(fragment.posterView);
            }
            Log.e("--------", "isSuccessful");
        } else {
            // On failure, the error's localized message is shown as a short toast.
            String message = error.getLocalizedMessage();
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
