/*
 * Implements ExoPlayer's Subtitle so callers see one event at time zero. From then on the fixed
 * cue list is shown, which is empty for EMPTY and for the no-argument constructor.
 */
package app.subtitle;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

/** A subtitle timeline with a single event at time zero that carries no cue or one cue. */
public final class CueList implements Subtitle {

  public static final CueList EMPTY = new CueList();

  public final List<Cue> cues;

  public CueList() {
    cues = Collections.emptyList();
  }

  public CueList(Cue cue) {
    this.cues = Collections.singletonList(cue);
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int eventIndex) {
    // Any index other than 0 fails the assertion with an IllegalArgumentException.
    Assertions.checkArgument(eventIndex == 0);
    return 0;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // Before zero the next event is index 0; from zero on, -1 reports that no later event exists.
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return timeUs >= 0 ? cues : Collections.emptyList();
  }
}
