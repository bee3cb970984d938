/*
 * Form for submitting a video link for a release. The user picks a release and a translator in
 * separate search screens and fills the episode, URL, note and comment fields, while
 * OrderVideoClickListener handles the clicks, the checks and the addVideo request. Picked ids and
 * titles come back through onActivityResult under request codes 1 and 2. They are kept in
 * releaseId, translatorId and movieCategory, which the listener reads on submit and the clear
 * icons reset. onSaveInstanceState and onCreate store and restore this state under matching bundle
 * keys. showOrder does not close the screen; it clears the URL and may advance the episode.
 */
package com.evletia.adrama.ui.activities.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.evletia.adrama.R;
import com.evletia.adrama.model.order.Order;
import com.evletia.adrama.presentation.order.OrderAddPresenter;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import order.view.OrderView;

import util.map.AppSettings;

public class OrderAddVideoActivity extends MvpAppCompatActivity implements OrderView {
    public static final int NO_ACTION = 0;

    /**
     * Moxy fills this field through the OrderPresenterField of kind 1; OrderVideoClickListener
     * reads it on submit.
     */
    @InjectPresenter
    OrderAddPresenter presenter;

    /**
     * Holds the latest dialog made by showLoading. It is null until the first showLoading, which
     * is why hideLoading checks it.
     */
    public Dialog loadingDialog;
    public Button addButton;
    /**
     * The views below are assigned in onCreate and are read directly by OrderVideoClickListener
     * and by the save and restore code, so none of it may run before onCreate.
     */
    public TextView releaseTitle;
    public ImageView releaseClear;
    public LinearLayout episodesLayout;
    public EditText episodeInput;
    public CheckBox spashlCheck;
    public CheckBox nextEpisodeCheck;
    public EditText urlInput;
    public EditText noteInput;
    public EditText commentInput;
    public TextView translatorTitle;
    public ImageView translatorClear;

    /**
     * -1 means no release is picked. It is set from the release picker's result and reset to -1 by
     * the release clear icon.
     */
    public int releaseId = -1;
    /**
     * -1 means no translator is picked. Submit requires a value above 0, so -1 stops the request
     * and shows the translator prompt.
     */
    public int translatorId = -1;
    /**
     * When true, the episode block is hidden. The value comes from the picked release's cat_movie
     * extra or from the saved bundle, and falls back to true when either one lacks it.
     */
    public boolean movieCategory = true;

    @Override
    public final void showError(String error) {
        Toast.makeText(OrderAddVideoActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void showLoading() {
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public final void setSubmitting(boolean enable) {
        // addButton is assigned in onCreate, so this must not run earlier.
        addButton.setEnabled(enable);
    }

    @Override
    public final void showOrder(Order order) {
        // Unlike OrderAddActivity, the screen stays open. Only the URL is cleared for the next
        // video; the release, translator, note and comment are kept.
        urlInput.setText("");
        // With the next-episode box checked and a number in the episode field, that number goes up
        // by one, so "5" becomes "6". An empty field stays empty.
        if (nextEpisodeCheck.isChecked()) {
            String episodeInt = episodeInput.getText().toString();
            if (!episodeInt.isEmpty()) {
                int episodeNumber = Integer.parseInt(episodeInt);
                episodeInput.setText(String.valueOf(episodeNumber + 1));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent changes nothing.
        if (data != null) {
            switch (requestCode) {
                // Request code 1 is the one OrderVideoClickListener uses when it opens
                // ReleaseListSearchActivity.
                case 1: // ReleaseListSearchActivity
                    movieCategory = data.getBooleanExtra("cat_movie", true);
                    // The episode block is hidden when cat_movie is true or missing, and shown
                    // when it is false.
                    if (movieCategory) {
                        episodesLayout.setVisibility(View.GONE);
                    } else {
                        episodesLayout.setVisibility(View.VISIBLE);
                    }
                    // A missing release_id gives -1. The clear icon is shown so the pick can be
                    // undone.
                    releaseId = data.getIntExtra("release_id", -1);
                    releaseTitle.setText(data.getStringExtra("release_title"));
                    releaseClear.setVisibility(View.VISIBLE);
                    break;
                // Request code 2 comes from the translator click that opens
                // TranslatorSearchActivity. A missing translator_id gives -1, which submit
                // rejects.
                case 2: // TranslatorSearchActivity
                    translatorId = data.getIntExtra("translator_id", -1);
                    translatorTitle.setText(data.getStringExtra("translator_title"));
                    translatorClear.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add_video);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Listener kinds: 0 finishes, 1 opens the release picker, 2 clears the release, 3 opens
        // the translator search, 4 submits and 5 clears the translator.
        toolbar.setNavigationOnClickListener(new OrderVideoClickListener(this, NO_ACTION));
        toolbar.setTitle("Добавление перевода");

        // The labels are HTML so that AppSettings.fromHtml can draw the required-field asterisk in
        // red.
        TextView title1 = findViewById(R.id.title_release);
        title1.setText(AppSettings.fromHtml("Дорама<font color='red'>*</font>"));
        TextView title2 = findViewById(R.id.title_translator);
        title2.setText(AppSettings.fromHtml("Перевод<font color='red'>*</font>"));
        TextView title3 = findViewById(R.id.title_url);
        title3.setText(AppSettings.fromHtml("Ссылка на серию/фильм с источников ВКонтакте, Одноклассники, YouTube<font color='red'>*</font>"));
        TextView title4 = findViewById(R.id.field);
        title4.setText(AppSettings.fromHtml("<font color='red'>*</font> - поля обязательные к заполнению."));

        releaseTitle = findViewById(R.id.release);
        releaseTitle.setOnClickListener(new OrderVideoClickListener(this, 1));
        releaseClear = findViewById(R.id.release_clear);
        releaseClear.setOnClickListener(new OrderVideoClickListener(this, 2));

        episodesLayout = findViewById(R.id.eps);
        episodeInput = findViewById(R.id.episode);
        spashlCheck = findViewById(R.id.spashl);
        nextEpisodeCheck = findViewById(R.id.next);
        urlInput = findViewById(R.id.url);
        noteInput = findViewById(R.id.note);
        commentInput = findViewById(R.id.comment);

        translatorTitle = findViewById(R.id.translator);
        translatorTitle.setOnClickListener(new OrderVideoClickListener(this, 3));

        addButton = findViewById(R.id.add);
        addButton.setOnClickListener(new OrderVideoClickListener(this, 4));
        translatorClear = findViewById(R.id.translator_clear);
        translatorClear.setOnClickListener(new OrderVideoClickListener(this, 5));

        // On first launch the bundle is null and the field initializers stand. After recreation
        // every value is read back with defaults that match those initializers; for example, a
        // bundle without release_id still gives -1.
        if (savedInstanceState != null) {
            movieCategory = savedInstanceState.getBoolean("cat_movie", true);
            // Same visibility rule as in onActivityResult, so a restored movie release hides the
            // episode block again.
            if (movieCategory) {
                episodesLayout.setVisibility(View.GONE);
            } else {
                episodesLayout.setVisibility(View.VISIBLE);
            }

            releaseId = savedInstanceState.getInt("release_id", -1);
            releaseTitle.setText(savedInstanceState.getString("release_title", ""));

            translatorId = savedInstanceState.getInt("translator_id", -1);
            translatorTitle.setText(savedInstanceState.getString("translator_title", ""));
            episodeInput.setText(savedInstanceState.getString("episode_number", ""));
            spashlCheck.setChecked(savedInstanceState.getBoolean("spashl", false));
            nextEpisodeCheck.setChecked(savedInstanceState.getBoolean("next_episode", false));
            urlInput.setText(savedInstanceState.getString("url", ""));
            noteInput.setText(savedInstanceState.getString("note", ""));
            commentInput.setText(savedInstanceState.getString("comment", ""));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every key written here is read back in onCreate, and cat_movie also names the picker's
        // result extra. Renaming a key on only one side makes that value fall back to its default
        // after recreation.
        outState.putBoolean("cat_movie", movieCategory);
        outState.putInt("release_id", releaseId);
        // Titles are saved as the text the views show, not looked up again from the ids.
        outState.putString("release_title", releaseTitle.getText().toString());

        outState.putInt("translator_id", translatorId);
        outState.putString("translator_title", translatorTitle.getText().toString());
        outState.putString("episode_number", episodeInput.getText().toString());
        outState.putBoolean("spashl", spashlCheck.isChecked());
        outState.putBoolean("next_episode", nextEpisodeCheck.isChecked());
        outState.putString("url", urlInput.getText().toString());
        outState.putString("note", noteInput.getText().toString());
        outState.putString("comment", commentInput.getText().toString());
    }
}
