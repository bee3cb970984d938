/*
 * Rebuilds the history list on swipe refresh and fills each history card: click and long-click
 * listeners bound to the item, the title, the translation, the update date, the poster and the
 * episode label. Which badge shows depends on the text of the translation title.
 */
package com.evletia.adrama.ui.fragments.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import app.ui.dispatch.ActionClickListener;
import app.ui.download.ItemLongClickListener;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.history.History;
import com.evletia.adrama.presentation.history.HistoryPresenter;

import java.util.List;

import net.rx.call.ItemHolder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import adapter.ItemBinder;
import adapter.ViewHolder;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class HistoryItemBinder implements OnRefreshListener, ItemBinder {

    public final HistoryFragment fragment;

    public HistoryItemBinder(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {

        HistoryPresenter presenter = fragment.presenter;

        // Page, total and items are cleared before loadHistory(true), so the list is rebuilt from
        // the start.
        presenter.page = 0;
        presenter.total = 0;
        presenter.items.clear();
        presenter.loadHistory(true);
    }

    @Override
    public final void bindItem(Object object, ViewHolder holder, List objects) {

        // The adapter must pass a History and an ItemHolder here; any other type fails with
        // ClassCastException.
        History item = (History) object;


        HistoryFragment fragment = this.fragment;
        ItemHolder viewHolder = (ItemHolder) holder;

        CardView holderView = (CardView) viewHolder.findView(R.id.container);

        // Listeners are set on every bind because a recycled card may still hold the previous
        // item's listeners; each new one captures the current item.
        holderView.setOnClickListener(new ActionClickListener(fragment, 10, item));
        holderView.setOnLongClickListener(new ItemLongClickListener(fragment, item, 1));

        // Title
        viewHolder.setText(R.id.itemName, item.getName());

        // Translation group
        viewHolder.setText(R.id.itemTranslation, item.getTranslationTitle());

        // A title containing Субтитры shows only the subtitle badge. Otherwise the subtitle badge
        // is hidden, and the voice badge shows unless the title contains Оригинал. A title with
        // neither word shows the voice badge, and a null title throws here.
        if(item.getTranslationTitle().contains("Субтитры")) {
            viewHolder.setVisibility(R.id.itemSubtitle, View.VISIBLE);
            viewHolder.setVisibility(R.id.itemVoice, View.GONE);
        } else {
            boolean isSub = item.getTranslationTitle().contains("Оригинал");
            viewHolder.setVisibility(R.id.itemSubtitle, View.GONE);
            if(!isSub) viewHolder.setVisibility(R.id.itemVoice, View.VISIBLE);
            else viewHolder.setVisibility(R.id.itemVoice, View.GONE);
        }

        viewHolder.setText(R.id.itemDateUpdated, AppSettings.formatDate(item.getUpdatedAt(), true));

        // Poster
        AppCompatImageView imageView = (AppCompatImageView) viewHolder.findView(R.id.itemPoster);

        // The poster is resized to 170 by 240 and center-cropped to fill that box before it is
        // loaded into the view.
        RequestCreator request = Picasso.get().load(item.getPoster());
        request.resize(170, 240);
        request.centerCrop();
        request.into(imageView);

        TextView episodeView = (TextView) viewHolder.findView(R.id.itemEpisode);
        // Visibility is set in both branches, so a recycled card never keeps an episode label from
        // an earlier item.
        if(item.getEpisodeTitle() != null) {
            episodeView.setVisibility(View.VISIBLE);
            episodeView.setText(item.getEpisodeTitle());
        } else {
            episodeView.setVisibility(View.GONE);
        }
    }
}
