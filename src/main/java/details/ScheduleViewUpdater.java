/*
 * Fills schedule parts of the details fragment when run. Mode 0 adds seven day-of-week labels to
 * dayOfWeeksContainer and colors each one whose day number is in items. Mode 1 and any other value
 * build one season block per ScheduleSeason in scheduleContainer, with a row for each episode.
 * Both paths inflate views with the fragment's LayoutInflater, add them to an existing container
 * and then make that container visible. Nothing is removed first, so each run appends to what is
 * already there.
 */
package details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.map.AppSettings;

import com.evletia.adrama.R;
import com.evletia.adrama.model.schedule.ScheduleEpisode;
import com.evletia.adrama.model.schedule.ScheduleSeason;
import com.evletia.adrama.ui.activities.ClickDispatcher;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;

import java.util.Iterator;
import java.util.List;

public final class ScheduleViewUpdater implements Runnable {
    public final DetailsFragment fragment;
    /**
     * Holds Integer day numbers for mode 0 and ScheduleSeason objects for mode 1; each element is
     * cast as it is used.
     */
    public final List items;
    public final int mode;

    public ScheduleViewUpdater(DetailsFragment fragment, List scheduleItems, int MODE) {
        this.mode = MODE;
        this.fragment = fragment;
        this.items = scheduleItems;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // i is the 1-based day number matched against items, so Пн is 1 and Вс is 7. It
                // rises in the for header while item rises at the end of the body, which keeps
                // them exactly one apart.
                int i = 1;
                String[] days = new String[]{"Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс"};

                for (int item = 0; item < days.length; ++i) {
                    String text = days[item];
                    // Inflating with attachToRoot false only borrows the container's layout
                    // params; addView below does the attaching.
                    TextView textView = (TextView) this.fragment.getLayoutInflater().inflate(R.layout.item_day_of_week, this.fragment.dayOfWeeksContainer, false);
                    textView.setText(text);
                    // contains(i) boxes i to Integer, so items must hold Integer values; for
                    // example, [1, 5] colors Пн and Пт.
                    if (this.items.contains(i)) {
                        textView.setTextColor(this.fragment.getResources().getColor(R.color.accent));
                    }

                    this.fragment.dayOfWeeksContainer.addView(textView);
                    ++item;
                }

                this.fragment.dayOfWeeksContainer.setVisibility(View.VISIBLE);
                return;
            case 1:
            default:
                Iterator seasonIterator = this.items.iterator();

                while (seasonIterator.hasNext()) {
                    ScheduleSeason season = (ScheduleSeason) seasonIterator.next();
                    // The season layout is read by child position: 0 is the clickable header, 1
                    // the title, 2 a TextView handed to the click handler and 3 the episode list.
                    // Reordering the children of item_schedule_season breaks these casts.
                    FrameLayout seasonView = (FrameLayout) this.fragment.getLayoutInflater().inflate(R.layout.item_schedule_season, this.fragment.scheduleContainer, false);
                    ((TextView) seasonView.getChildAt(1)).setText(String.format("Сезон %s", new Object[]{Integer.valueOf(season.getSeasonNumber())}));
                    TextView seasonDate = (TextView) seasonView.getChildAt(2);
                    LinearLayout seasonEpisodesView = (LinearLayout) seasonView.getChildAt(3);
                    Iterator episodeIterator = season.getEpisodes().iterator();

                    while (episodeIterator.hasNext()) {
                        ScheduleEpisode episode = (ScheduleEpisode) episodeIterator.next();
                        // Episode rows are read by position too: child 0 shows the number, 1 the
                        // name and 2 the date.
                        RelativeLayout episodeView = (RelativeLayout) this.fragment.getLayoutInflater().inflate(R.layout.item_schedule_episode, seasonEpisodesView, false);
                        ((TextView) episodeView.getChildAt(0)).setText(String.format("Эпизод %s", new Object[]{Integer.valueOf(episode.getEpisodeNumber())}));
                        // A null name or the literal text "null" counts as missing. The Russian
                        // name comes first, then the English one, and otherwise season 2 episode 5
                        // becomes "Эпизод #2.5".
                        String name = episode.getNameRu() != null && !episode.getNameRu().equals("null") ? episode.getNameRu() : episode.getNameEn();
                        if (name == null || name.equals("null")) {
                            name = String.format("Эпизод #%s.%s", new Object[]{Integer.valueOf(season.getSeasonNumber()), Integer.valueOf(episode.getEpisodeNumber())});
                        }

                        ((TextView) episodeView.getChildAt(1)).setText(name);
                        String date = episode.getReleaseDate();
                        // Only dates shaped like digits-digits-digits go to AppSettings.formatDate
                        // with the patterns yyyy-MM-dd and dd MMMM yyyy; otherwise child 2 keeps
                        // its inflated text.
                        if (date != null && date.matches("[0-9]+-[0-9]+-[0-9]+")) {
                            String formattedDate = AppSettings.formatDate(date, "yyyy-MM-dd", "dd MMMM yyyy");
                            ((TextView) episodeView.getChildAt(2)).setText(formattedDate);
                        }

                        seasonEpisodesView.addView(episodeView);
                    }

                    // Each header gets its own ClickDispatcher holding this season's episode list
                    // and child-2 TextView.
                    seasonView.getChildAt(0).setOnClickListener(new ClickDispatcher(this.fragment, seasonEpisodesView, seasonDate, 8));
                    this.fragment.scheduleContainer.addView(seasonView);
                }

                this.fragment.scheduleContainer.setVisibility(View.VISIBLE);
                return;
        }
    }
}
