/*
 * Routes clicks from several screens through one View.OnClickListener: the int action fixed at
 * construction picks a branch of the switch in onClick, and that branch casts target to the type
 * it expects. ListFragment, for example, builds one with action 0 and itself as the toolbar's
 * navigation listener. Actions 6 to 11 all do the same thing for different tab fragments: they
 * open the drawer of the hosting MainActivity. Nothing checks the pairing when the listener is
 * built, so a mismatched action and target only fails with a ClassCastException at click time.
 */
package com.evletia.adrama.ui.fragments.list;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.download.EpisodesDownloadFragment;
import app.ui.settings.ProxySettingsFragment;

import bf.s_2;

import com.evletia.adrama.R;
import com.evletia.adrama.ui.activities.MainActivity;
import com.evletia.adrama.ui.fragments.notifications.NotificationsFragment;
import com.evletia.adrama.ui.fragments.person.PersonFragment;
import com.evletia.adrama.ui.fragments.similar.SearchSimilarFragment;
import com.evletia.adrama.ui.fragments.staff.StaffFragment;
import com.evletia.adrama.ui.fragments.tabs.BookmarksFragment;
import com.evletia.adrama.ui.fragments.tabs.CatalogFragment;
import com.evletia.adrama.ui.fragments.tabs.HistoryFragment;
import com.evletia.adrama.ui.fragments.tabs.OrderFragment;
import com.evletia.adrama.ui.fragments.tabs.RoomFragment;
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

import dh.e2_2;

import java.util.List;

import android.view.Menu;
import android.view.MenuItem;

import kf.i_2;
import kf.j_2;

import kg.o_2;
import kg.p_2;
import kg.t_2;

import androidx.appcompat.widget.PopupMenu;

// Click listener shared by several screens; the action selects what a click does
public final class ClickDispatcher implements View.OnClickListener {

	/**
	 * Values 0 to 15 each have their own case; any other value, such as 16 or -1, falls through to
	 * the default branch.
	 */
	public final int action;
	/**
	 * Its runtime type must match what the chosen case casts to, such as a Dialog for action 3.
	 */
	public final Object target;

	public ClickDispatcher(int action, Object target) {

		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {

		final Object target = this.target;
		// Only case 15 assigns this; the other branches never need a Context.
		final Context context;

		switch (action) {

			// ===========================================================
			//   ListFragment
			//
			//   See: class ListFragment
			// ===========================================================

			case 0 -> {

				// ListFragment.onBackPressed cancels and closes the presenter's DownloadController
				// and returns true; that return value is ignored here.
				ListFragment fragment = (ListFragment) target;

				// same as the fragment's back navigation
				fragment.onBackPressed();
			}

			// ===========================================================
			//   NotificationsFragment
			//
			//   See: class NotificationsFragment
			// ===========================================================

			case 1 -> {

				NotificationsFragment.cancelRequests((NotificationsFragment) target);
			}

			// ===========================================================
			//   PersonFragment
			//
			//   See: class PersonFragment
			// ===========================================================

			case 2 -> {

				PersonFragment.reload(((PersonFragment) target));
			}

			// ===========================================================
			//   Dialog
			// ===========================================================

			case 3 -> {

				Dialog dialog2 = (Dialog) target;

				// The clicked view is not used; the dialog given at construction is dismissed
				// whichever view was tapped.
				dialog2.dismiss();
			}

			// ===========================================================
			//   SearchSimilarFragment
			//
			//   See: class SearchSimilarFragment
			// ===========================================================

			case 4 -> {

				SearchSimilarFragment fragment2 = (SearchSimilarFragment) target;
				fragment2.queryInput.setText("");
			}

			// ===========================================================
			//   StaffFragment
			//
			//   See: class StaffFragment
			// ===========================================================

			case 5 -> {

				StaffFragment fragment3 = (StaffFragment) target;
				StaffFragment.reload(fragment3);
			}

			/*
			 * =============================================================
			 *   Tab fragments
			 * =============================================================
			 */

			// ===========================================================
			//   BookmarksFragment
			//   CatalogFragment
			//   EpisodesDownloadFragment
			//   HistoryFragment
			//   OrderFragment
			//   RoomFragment
			//
			//   See: class ***Fragment
			// ===========================================================

			// open drawer menu
			case 6 -> { // bookmarks

				BookmarksFragment fragment4 = (BookmarksFragment) target;

				// requireActivity throws IllegalStateException when the fragment is not attached,
				// and the cast fails if the host is not a MainActivity.
				FragmentActivity activity = fragment4.requireActivity();
				((MainActivity) activity).openDrawer();
			}
			// open drawer menu
			case 7 -> { // catalog

				CatalogFragment fragment5 = (CatalogFragment) target;
				FragmentActivity activity2 = fragment5.requireActivity();
				((MainActivity) activity2).openDrawer();
			}
			// open drawer menu
			case 8 -> { // downloads

				EpisodesDownloadFragment fragment6 = (EpisodesDownloadFragment) target;
				Integer value2 = EpisodesDownloadFragment.DEFAULT_INDEX;
				FragmentActivity activity3 = fragment6.requireActivity();
				((MainActivity) activity3).openDrawer();
			}
			// open drawer menu
			case 9 -> { // history

				HistoryFragment fragment8 = (HistoryFragment) target;

				((MainActivity) fragment8.requireActivity()).openDrawer();
			}

			// open drawer menu
			case 10 -> { // order

				OrderFragment fragment9 = (OrderFragment) target;

				FragmentActivity activity5 = fragment9.requireActivity();
				((MainActivity) activity5).openDrawer();
			}
			// open drawer menu
			case 11 -> {

				RoomFragment fragment10 = (RoomFragment) target;

				FragmentActivity activity6 = fragment10.requireActivity();
				((MainActivity) activity6).openDrawer();
			}

			case 12 -> {

				i_2 modelOwner = (i_2) target;
				modelOwner.c.b(j_2.a(modelOwner.c.i, true, 0, 0, null, null, 30));
			}

			case 13 -> {

				p_2 dialog3 = (p_2) target;

				int value3 = p_2.z; // unused

				nf.d_2 selected = dialog3.x;
				// F is called only when a selection exists; the list reset below runs either way.
				if (selected != null) {
					ha.b_2.F(dialog3, selected);
				}

				o_2 dialogHeaderLayout = dialog3.y;

				ListView listView = dialogHeaderLayout.d;
				// setSelectionAfterHeaderView moves the list to the first item after any header
				// views, so with one header the selection lands at position 1.
				if (listView != null) {
					listView.setSelectionAfterHeaderView();
				}

				// Runs even when the header layout has no ListView.
				dialogHeaderLayout.h();

			}

			// click the wrapped view if it is enabled
			case 14 -> {

				t_2 layout = (t_2) target;
				int[][] flags = t_2.f;

				View clickTarget = layout.b;
				// A disabled view is skipped silently; performClick runs the view's own click
				// listener and returns whether one handled the click.
				if (clickTarget.isEnabled()) {
					clickTarget.performClick();
				}
			}

			// show a popup menu anchored to the clicked view
			case 15 -> {

				og.a_2 data = (og.a_2) target;
				context = view.getContext();
				// Gravity 83 is BOTTOM | LEFT; the menu uses the theme's popupMenuStyle.
				PopupMenu popupMenu = new PopupMenu(context, view, 83);
				xb.b_2 callback = data.a;
				// With no callback no items are added, but show() below is still called.
				if (callback != null) {

					// Any other implementation of the callback type fails this cast.
					ef.n_2 gestureStateToTrigger = (ef.n_2) callback;
					bf.j_2 bindingContext = gestureStateToTrigger.a;

					s_2 expressionResolver = bindingContext.a;
					tg.ExpressionResolver divView = bindingContext.b;

					Menu menu = popupMenu.getMenu();

					List actions = (List) gestureStateToTrigger.b;
					for (Object obj : actions) {

						// The size is read before the add, so each item gets its position: three
						// actions give indices 0, 1 and 2, which the item's listener receives.
						int index = menu.size();
						e2_2 action = (e2_2) obj;

						// Each label is resolved against divView when the menu is built, not when
						// an item is tapped.
						CharSequence text = (CharSequence) action.c.a(divView);
						// Every item shares group 0, id 0 and order 0, so items stay in insertion
						// order and can be told apart only by the index captured in their
						// listener.
						MenuItem item = menu.add(0, 0, 0, text);
						ef.t_2 callback2 = gestureStateToTrigger.c;
						item.setOnMenuItemClickListener(new ef.l_2(expressionResolver, action, divView, callback2, index));
					}
				}

				// The popup is shown only when it is not showing already. Without an anchor view
				// PopupMenu throws instead of showing.
				popupMenu.show();
			}

			default -> {
				// Reached by every action outside 0 to 15; the target must then be an
				// IntegrationInspectorActivity, and the clicked view is passed along with it.
				IntegrationInspectorActivity.d(
					(IntegrationInspectorActivity) target,
					view
				);
			}
		}
	}
}
