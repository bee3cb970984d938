/*
 * Binds one row of a details-screen list, with the row kind fixed by the mode given at
 * construction. Modes 0 and 1 treat the item as a Person and fill name, role and photo. Mode 2
 * treats it as a Release with a subtitle and poster, and marks the row of the release being shown.
 * Mode 3 and any other value bind a Release row with plus and minus vote buttons and a colored
 * count. The same class also handles toolbar menu clicks by passing report, share and connection
 * edit to the fragment.
 */
package details;

import app.prefs.PrefsUtils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;

import com.evletia.adrama.R;
import com.evletia.adrama.model.Release;
import com.evletia.adrama.model.staff.Person;
import com.evletia.adrama.ui.fragments.details.DetailsFragment;
import com.evletia.adrama.ui.fragments.details.DetailsPersonActionListener;
import com.evletia.adrama.ui.fragments.details.DetailsReleaseActionListener;

import java.util.List;

import app.listeners.PosterBinder;
import androidx.core.content.ContextCompat;
import com.google.android.material.color.MaterialColors;
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;
import adapter.ItemBinder;
import adapter.ViewHolder;
import net.rx.call.ItemHolder;

public final class DetailsItemBinder implements ItemBinder, OnMenuItemClickListener {
    public final DetailsFragment fragment;
    /**
     * Picks the branch in bindItem: 0 and 1 are person rows, 2 release rows, and 3 or any other
     * value the voting rows.
     */
    public final int mode;

    public DetailsItemBinder(DetailsFragment fragment, int MODE) {
        this.mode = MODE;
        this.fragment = fragment;
    }

    @Override
    public void bindItem(Object itemData, ViewHolder viewHolder, List payloads) {
        // The cast assumes the adapter created ItemHolder instances for these rows.
        ItemHolder itemViewHolder = (ItemHolder) viewHolder;
        switch (this.mode) {
            case 0:
                Person itemPerson1 = (Person) itemData;
                // getEname is used only when getName is null; an empty name is kept as it is.
                String itemName1 = itemPerson1.getName() == null ? itemPerson1.getEname() : itemPerson1.getName();
                String itemRole1 = itemPerson1.getRoleName() == null ? itemPerson1.getRoleEname() : itemPerson1.getRoleName();
                String itemRoleType1 = itemPerson1.getRoleType();
                itemViewHolder.setText(R.id.name, itemName1);
                if (itemRole1 != null) {
                    // 91 is the character code of '[' and must sit after index 0. For example,
                    // "Lead [2 eps]" becomes "Lead", because the regex drops a whitespace
                    // character, the bracket and everything after it. "Lead[2]" stays as it is,
                    // because no whitespace comes before the bracket.
                    if (itemRole1.indexOf(91) > 0) {
                        itemRole1 = itemRole1.replaceAll("\\s\\[.+", "");
                    }

                    // With a role type the text is the type, a newline, then the role, for example
                    // "Actor\nLead".
                    itemViewHolder.setText(R.id.role_name, itemRoleType1 != null ? itemPerson1.getRoleType() + "\n" + itemRole1 : itemRole1);
                } else if (itemRoleType1 != null) {
                    itemViewHolder.setText(R.id.role_name, itemRoleType1);
                }

                // Photo loading uses PersonPhotoLoader mode 0, a 120 by 152 center crop into a
                // RoundedImageView, and the click listener gets mode 0 as well.
                itemViewHolder.setBinder(R.id.photo, new PersonPhotoLoader(itemPerson1, 0));
                itemViewHolder.setOnClick(R.id.container, new DetailsPersonActionListener(this.fragment, itemPerson1, 0));
                break;
            case 1:
                Person itemPerson2 = (Person) itemData;
                String itemName2 = itemPerson2.getName() == null ? itemPerson2.getEname() : itemPerson2.getName();
                itemViewHolder.setText(R.id.name, itemName2);
                // Unlike mode 0, the role name is set as it is, with no English fallback, no role
                // type and no bracket trimming.
                itemViewHolder.setText(R.id.role_name, itemPerson2.getRoleName());
                itemViewHolder.setBinder(R.id.photo, new PersonPhotoLoader(itemPerson2, 1));
                itemViewHolder.setOnClick(R.id.container, new DetailsPersonActionListener(this.fragment, itemPerson2, 1));
                break;
            case 2:
                Release itemRelease2 = (Release) itemData;
                String subtitle2 = itemRelease2.getName();
                itemViewHolder.setText(R.id.title, subtitle2);
                String releaseInfo = "";
                if (itemRelease2.getProduction() != null) {
                    // The concatenation turns production into text through string conversion.
                    releaseInfo = "" + itemRelease2.getProduction();
                }

                int year = itemRelease2.getYear();
                if (year > 0) {
                    // The separator is added only when production text came first, so a year alone
                    // gets no leading comma.
                    if (!releaseInfo.isEmpty()) {
                        releaseInfo = releaseInfo + ", ";
                    }

                    releaseInfo = PrefsUtils.toBuilder(releaseInfo).append(year).toString();
                }

                // For example, production "KBS" with year 2020 gives "KBS, 2020". No production
                // and year 0 leave the text empty, and the subtitle view is hidden instead.
                if (!releaseInfo.isEmpty()) {
                    itemViewHolder.setVisibility(R.id.subtitle, View.VISIBLE);
                    itemViewHolder.setText(R.id.subtitle, releaseInfo);
                } else {
                    itemViewHolder.setVisibility(R.id.subtitle, View.GONE);
                }

                itemViewHolder.setBinder(R.id.poster, new PosterBinder(itemRelease2, 2));
                // The row for the release this screen shows is disabled and tinted, and it gets no
                // click listener; a row of another release is given back what such a row took.
                if (this.fragment.requireArguments().getInt("extra_release_id") == itemRelease2.getId()) {
                    itemViewHolder.getView(R.id.container).setEnabled(false);
                    itemViewHolder.setTextColor(R.id.title, ContextCompat.getColor(this.fragment.requireContext(), R.color.fgConnection));
                    // View.setForeground is available from API 23, so older devices get the
                    // disabled state and title color without the overlay.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Drawable foreground2 = ContextCompat.getDrawable(this.fragment.requireContext(), R.drawable.fg_connection);
                        itemViewHolder.getView(R.id.poster_fg).setForeground(foreground2);
                    }
                } else {
                    itemViewHolder.getView(R.id.container).setEnabled(true);
                    // The primary text color is resolved from the theme through the title view,
                    // since this holder may have been tinted for another release before.
                    itemViewHolder.setTextColor(R.id.title, MaterialColors.getColor(itemViewHolder.getView(R.id.title), android.R.attr.textColorPrimary));
                    if (Build.VERSION.SDK_INT >= 23) {
                        itemViewHolder.getView(R.id.poster_fg).setForeground(null);
                    }
                    itemViewHolder.setOnClick(R.id.container, new DetailsReleaseActionListener(this.fragment, itemRelease2, 0));
                }
                break;
            case 3:
            default:
                Release itemRelease3 = (Release) itemData;
                String subtitle3 = itemRelease3.getName();
                itemViewHolder.setText(R.id.itemName, subtitle3);
                itemViewHolder.setText(R.id.itemGenre, itemRelease3.getGenre());
                itemViewHolder.setBinder(R.id.itemPoster, new PosterBinder(itemRelease3, 3));
                // The three listeners carry the same release and differ only in mode: 1 for the
                // row, 2 for the plus button and 3 for the minus button.
                itemViewHolder.setOnClick(R.id.container, new DetailsReleaseActionListener(this.fragment, itemRelease3, 1));
                itemViewHolder.setOnClick(R.id.similarAgreePlus, new DetailsReleaseActionListener(this.fragment, itemRelease3, 2));
                itemViewHolder.setOnClick(R.id.similarAgreeMinus, new DetailsReleaseActionListener(this.fragment, itemRelease3, 3));
                // A vote of 1 tints plus with agreePositiveColor, and 2 tints minus with
                // agreeNegativeColor. Any other value leaves both in iconColor. Each branch sets
                // both icons, so a reused row loses its earlier tint.
                if (itemRelease3.getSimilarVoted() == 1) {
                    Drawable plus = this.fragment.requireContext().getDrawable(R.drawable.ic_plus);
                    plus.setTint(this.fragment.agreePositiveColor);
                    itemViewHolder.setDrawable(plus, R.id.similarAgreePlus);
                    Drawable minus = this.fragment.requireContext().getDrawable(R.drawable.ic_minus);
                    minus.setTint(this.fragment.iconColor);
                    itemViewHolder.setDrawable(minus, R.id.similarAgreeMinus);
                } else if (itemRelease3.getSimilarVoted() == 2) {
                    Drawable minus = this.fragment.requireContext().getDrawable(R.drawable.ic_minus);
                    minus.setTint(this.fragment.agreeNegativeColor);
                    itemViewHolder.setDrawable(minus, R.id.similarAgreeMinus);
                    Drawable plus = this.fragment.requireContext().getDrawable(R.drawable.ic_plus);
                    plus.setTint(this.fragment.iconColor);
                    itemViewHolder.setDrawable(plus, R.id.similarAgreePlus);
                } else {
                    Drawable plus = this.fragment.requireContext().getDrawable(R.drawable.ic_plus);
                    plus.setTint(this.fragment.iconColor);
                    itemViewHolder.setDrawable(plus, R.id.similarAgreePlus);
                    Drawable minus = this.fragment.requireContext().getDrawable(R.drawable.ic_minus);
                    minus.setTint(this.fragment.iconColor);
                    itemViewHolder.setDrawable(minus, R.id.similarAgreeMinus);
                }

                // For example, a count of 3 shows "3" in agreePositiveColor, -2 uses
                // agreeNegativeColor and 0 uses iconColor.
                itemViewHolder.setText(R.id.itemAgreeCount, String.valueOf(itemRelease3.getSimilarVoteCount()));
                if (itemRelease3.getSimilarVoteCount() > 0) {
                    itemViewHolder.setTextColor(R.id.itemAgreeCount, this.fragment.agreePositiveColor);
                } else if (itemRelease3.getSimilarVoteCount() < 0) {
                    itemViewHolder.setTextColor(R.id.itemAgreeCount, this.fragment.agreeNegativeColor);
                } else {
                    if (itemRelease3.getSimilarVoteCount() != 0) {
                        break;
                    }

                    itemViewHolder.setTextColor(R.id.itemAgreeCount, this.fragment.iconColor);
                }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem itemMenu) {
        // Each of the three ids is passed to the fragment. Any other id does nothing, yet true is
        // still returned, which marks the click as handled.
        int itemId = itemMenu.getItemId();
        if (itemId == R.id.menu_report) {
            this.fragment.showReportDialog();
        } else if (itemId == R.id.menu_share) {
            this.fragment.shareRelease();
        } else if (itemId == R.id.menu_connection_edit) {
            this.fragment.openConnectionEdit();
        }

        return true;
    }
}
