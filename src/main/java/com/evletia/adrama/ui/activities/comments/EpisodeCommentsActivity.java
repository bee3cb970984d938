/*
 * Screen listing per-episode discussion entries, implementing the view callbacks that
 * EpisodeCommentsPresenter drives. onCreate sets up the toolbar and a MessageAdapter that renders
 * EpisodeComments items. The presenter then fills the list through showEpisodes, refreshes single
 * rows through showEpisodeCount and brackets its work with showLoading and hideLoading.
 * resultLauncher sends comment counts returned by a launched screen back through
 * EpisodeCommentsResultListener.
 */
package com.evletia.adrama.ui.activities.comments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.frame.TaggedCallback;
import app.player.ActionClickListener;
import app.comments.view.EpisodeCommentsView;

import com.evletia.adrama.R;
import com.evletia.adrama.model.comments.EpisodeComments;
import com.evletia.adrama.presentation.comments.EpisodeCommentsPresenter;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.activity.result.ActivityResultLauncher;

import java.util.List;

import adapter.AdapterItemHolder;
import adapter.MessageAdapter;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;

public class EpisodeCommentsActivity extends MvpAppCompatActivity implements EpisodeCommentsView {
    public Dialog loadingDialog;
    public MessageAdapter adapter;
    public final static int DEFAULT_INT = 0;
    /**
     * Set by CommentsPresenterField through the generated binder, not assigned in this class.
     */
    @InjectPresenter
    EpisodeCommentsPresenter presenter;

    /**
     * Registered in a field initializer, which runs before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(
            new StartActivityForResult(), new EpisodeCommentsResultListener(this));

    @Override
    public final void showError(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void hideLoading() {
        // Null until the first showLoading, so hiding before that does nothing.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public final void showLoading() {
        // Each call creates a new dialog and overwrites the reference, so hideLoading dismisses
        // only the most recent one.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public final void showEpisodes(List list) {
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_episodes);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Обсуждение серий");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ActionClickListener(18, this));

        adapter = new MessageAdapter();
        adapter.register(new AdapterItemHolder(
                R.layout.item_episode_comments,
                EpisodeComments.class,
                new TaggedCallback(14, this))
        );

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public final void showEpisodeCount(int i) {
        // i is an adapter position, such as the index found by the result listener's search.
        adapter.notifyItemChanged(i);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition when leaving.
        overridePendingTransition(DEFAULT_INT, DEFAULT_INT);
    }
}
