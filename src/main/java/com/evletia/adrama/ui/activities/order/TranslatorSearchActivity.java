/*
 * Search screen opened from the video form's translator field under request code 2. Typed text
 * goes to a SearchTextWatcher owned by this activity, and matches arrive as Translator items in a
 * RecyclerView through showTranslators. TranslatorSearchTask reaches the presenter by casting the
 * watcher's host to this class. clearAdapter empties the list, and the two message methods report
 * problems as toasts.
 */
package com.evletia.adrama.ui.activities.order;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.frame.TaggedCallback;

import app.listeners.ClearTextListener;
import app.listeners.SearchTextWatcher;

import app.player.ActionClickListener;

import com.evletia.adrama.R;
import com.evletia.adrama.model.video.Translator;
import com.evletia.adrama.presentation.order.TranslatorSearchPresenter;

import java.util.ArrayList;
import java.util.List;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

import order.view.TranslatorSearchView;

public class TranslatorSearchActivity extends MvpAppCompatActivity implements TranslatorSearchView {
    public static final int NO_ACTION = 0;

    /**
     * Moxy fills this field through the OrderPresenterField of kind 2; TranslatorSearchTask reads
     * it from the Timer's thread.
     */
    @InjectPresenter
    TranslatorSearchPresenter presenter;

    /**
     * Created in onCreate; showTranslators and clearAdapter expect it to exist.
     */
    public MessageAdapter adapter;
    public ImageView clearButton;
    public final SearchTextWatcher textWatcher = new SearchTextWatcher(this);

    @Override
    public final void showMessage(String error) {
        Toast.makeText(TranslatorSearchActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showNetworkErrorMessage(String error) {
        // A null message falls back to the network_error string resource.
        if (error == null) {
            error = getString(R.string.network_error);
        }
        showMessage(error);
    }

    @Override
    public final void showTranslators(List translators) {
        // The whole list is replaced and redrawn, with no per-item diff.
        adapter.setItems(translators);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void clearAdapter() {
        adapter.setItems(new ArrayList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the release search layout, which must contain edit_query, imageClear and
        // recyclerView.
        setContentView(R.layout.activity_release_list_search);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ActionClickListener(20, this));

        EditText editText = findViewById(R.id.edit_query);
        editText.addTextChangedListener(textWatcher);
        // Focus plus showSoftInput brings up the keyboard so typing can start at once.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);

        clearButton = findViewById(R.id.imageClear);
        clearButton.setOnClickListener(new ClearTextListener(editText, 1));
        adapter = new MessageAdapter();
        // Translator is the only registered item type. Each one is drawn with item_episode and
        // handled by a TaggedCallback given code 15 and this activity.
        adapter.register(new AdapterItemHolder(R.layout.item_episode, Translator.class,
                new TaggedCallback(15, this)));
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
    }
}
