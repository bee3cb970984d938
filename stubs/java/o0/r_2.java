// Stand-in for the accessibility action interface that Material's side sheet code uses under this optimizer name
// (androidx core's AccessibilityViewCommand, reduced to the view it acts on): perform the action on the view, true when
// it was handled. app.playback.PresenterCallback implements it for the side sheet's state actions.
package o0;

import android.view.View;

public interface r_2 {
    boolean f(View view);
}
