/*
 * Bottom sheet of release actions whose favorite and watchlist rows reflect the state passed in
 * its arguments. All three rows share one ActionClickListener built with 26 and this sheet.
 * Without a host activity or a parent fragment, the sheet closes right after inflating its layout.
 */
package app.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.player.ActionClickListener;
import androidx.core.content.ContextCompat;

import com.evletia.adrama.R;

public class ReleaseActionsSheet extends ActionSheetFragment {
   public static final int DEFAULT_VALUE;
   public final ActionClickListener actionListener = new ActionClickListener(26, this);

   static {
      DEFAULT_VALUE = 0;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.bottom_sheet_release_actions, container, false);
      if (this.getActivity() != null && this.getParentFragment() != null) {
         // Both flags default to 0, which keeps the layout's default icons and titles.
         int isFavorite = this.requireArguments().getInt("is_favorite", 0);
         int watchlist = this.requireArguments().getInt("watchlist", 0);
         if (isFavorite == 1) {
            ((ImageView)view.findViewById(R.id.icon_add_favorite))
               .setImageDrawable(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_favorite_heart_fill));
            ((TextView)view.findViewById(R.id.title_add_favorite)).setText("Удалить из любимых");
         }

         if (watchlist > 0) {
            ((ImageView)view.findViewById(R.id.icon_add_watchlist))
               .setImageDrawable(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_bookmark));
            // watchlist is used directly as an index into the watch_list array, so it must be less
            // than that array's length.
            String[] watchListTitles = this.getResources().getStringArray(R.array.watch_list);
            ((TextView)view.findViewById(R.id.title_add_watchlist)).setText(watchListTitles[watchlist]);
         }

         view.findViewById(R.id.container_favorite).setOnClickListener(this.actionListener);
         view.findViewById(R.id.container_bookmark).setOnClickListener(this.actionListener);
         view.findViewById(R.id.container_list).setOnClickListener(this.actionListener);
         return view;
      } else {
         this.dismiss();
         return view;
      }
   }
}
