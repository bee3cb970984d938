package app.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.player.ActionClickListener;

import com.evletia.adrama.R;

/**
 * The watch-list choice for a release: watching, plan to watch, completed, postponed, dropped, or
 * out of the lists. A row goes to the host as the "watchlist" action (ActionClickListener 27).
 */
public class WatchlistSheet extends ActionSheetFragment {
    public final ActionClickListener actionListener = new ActionClickListener(27, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_watchlist, container, false);
        view.findViewById(R.id.container_watching).setOnClickListener(actionListener);
        view.findViewById(R.id.container_plan_to_watch).setOnClickListener(actionListener);
        view.findViewById(R.id.container_completed).setOnClickListener(actionListener);
        view.findViewById(R.id.container_postponed).setOnClickListener(actionListener);
        view.findViewById(R.id.container_dropped).setOnClickListener(actionListener);
        view.findViewById(R.id.container_delete).setOnClickListener(actionListener);
        return view;
    }
}
