/*
 * Packs several unrelated view calls into one Moxy command. Each constructor sets a tag, a
 * strategy and a kind, and stores its two values in p1 and p2; apply switches on kind to cast the
 * view to the matching interface and call it. The argument types pick the constructor, so a third
 * argument only selects the overload and is never stored.
 */
package ui.signin;

import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.ReleaseInfo;

import app.comments.view.CommentsView;

import app.mvp.release.DetailsView;

import wc.DownloadsView;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

import notification.NotificationView;

import app.presenter.PersonView;

import app.reviews.view.ReviewsView;

import settings.Settings2;

public final class DisplayCommand extends ViewCommand {
  /**
   * Constructors set it to a value from 0 to 7, and apply reads it to choose the target view type.
   */
  public final int kind;
  public final Object p1;
  public final Object p2;

  public DisplayCommand(String str, String str2) {
    super("showRecoverAccount", AddToEndSingleStrategy.class);
    p1 = str;
    p2 = str2;
    kind = 0;
  }

  public DisplayCommand(Release release, ReleaseInfo releaseInfo) {
    super("showFullInfo", AddToEndSingleStrategy.class);
    p1 = release;
    p2 = releaseInfo;
    kind = 2;
  }

  public DisplayCommand(String str, String str2, Settings2 settings) {
    super("addTab", AddToEndSingleStrategy.class);
    p1 = str;
    p2 = str2;
    kind = 5;
  }

  public DisplayCommand(String str, String str2, ViewActionParam viewActionParam) {
    super("addTab", AddToEndSingleStrategy.class);
    p1 = str;
    p2 = str2;
    kind = 6;
  }

  /**
   * This overload is chosen for a primitive int third argument. An Integer object matches the
   * Object overload instead (kind 3), because overload resolution tries subtyping before unboxing.
   */
  public DisplayCommand(String str, String str2, int i) {
    super("showAlertDialog", SkipStrategy.class);
    p1 = str;
    p2 = str2;
    kind = 1;
  }

  public DisplayCommand(String str, String str2, Object obj) {
    super("showAlertDialog", SkipStrategy.class);
    p1 = str;
    p2 = str2;
    kind = 3;
  }

  public DisplayCommand(String str, String str2, ShareArgs shareType) {
    super("showAlertDialog", SkipStrategy.class);
    p1 = str;
    p2 = str2;
    kind = 7;
  }

  public DisplayCommand(String str, List list) {
    super("showEpisodes", AddToEndSingleStrategy.class);
    p1 = str;
    p2 = list;
    kind = 4;
  }

  @Override
  public final void apply(MvpView view) {
    // Each cast assumes the view implements the interface for that kind; a view of another type
    // throws ClassCastException.
    switch (kind) {
      case 0:
        ((SignInView) view).showRecoverAccount((String) p1, (String) p2);
        break;
      case 1:
        ((CommentsView) view).showDialog((String) p1, (String) p2);
        break;
      case 2:
        ((DetailsView) view).showReleaseInfo((Release) p1, (ReleaseInfo) p2);
        break;
      case 3:
        ((DownloadsView) view).showAlert((String) p1, (String) p2);
        break;
      case 4:
        ((DownloadsView) view).showTranslations((String) p1, (List) p2);
        break;
      case 6:
        ((PersonView) view).addPerson((String) p1, (String) p2);
        break;
      case 5:
        ((NotificationView) view).addTab((String) p1, (String) p2);
        break;
      // Reached by kind 7, which comes from the ShareArgs constructor.
      default:
        ((ReviewsView) view).showAlert((String) p1, (String) p2);
        break;
    }
  }
}
