/*
 * Applies a returned comment count to the matching episode entry when a launched screen finishes
 * with RESULT_OK (-1) and has result data.
 */
package com.evletia.adrama.ui.activities.comments;

import android.content.Intent;

import com.evletia.adrama.model.comments.EpisodeComments;
import com.evletia.adrama.presentation.comments.EpisodeCommentsPresenter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class EpisodeCommentsResultListener implements ActivityResultCallback {
   public final EpisodeCommentsActivity activity;

   public EpisodeCommentsResultListener(EpisodeCommentsActivity episodeCommentsActivity) {
      super();
      this.activity = episodeCommentsActivity;
   }

   @Override
   public final void onActivityResult(Object object) {
      ActivityResult result = (ActivityResult)object;
      if (result.getResultCode() == -1) {
         Intent data = result.getData();
         if (data != null) {
            int i = 0;
            int count = data.getIntExtra("count", 0);
            int episodeId = data.getIntExtra("episode_id", 0);
            EpisodeCommentsPresenter presenter = this.activity.presenter;
            // Ids of 0 or less, which includes a missing extra, are ignored. The loop compares the
            // numeric form of each entry's string id and stops at the first match; for example,
            // episode_id 12 with count 5 sets entry "12" to 5 and refreshes that row.
            if (episodeId > 0) {
               if (presenter.comments != null) {
                  while(i < presenter.comments.size()) {
                     if (Integer.parseInt(((EpisodeComments)presenter.comments.get(i)).getId()) == episodeId) {
                        ((EpisodeComments)presenter.comments.get(i)).setCommentsCount(count);
                        presenter.getViewState().showEpisodeCount(i);
                        break;
                     }

                     ++i;
                  }
               }
            }
         }
      }

   }
}
