/*
 * Serves three unrelated callers from one set of final fields, which each entry point reads
 * differently. measureItemHeight treats source as a TabHeightSource and measures one tab page,
 * with primaryValue as an exact width. accept treats source as a CommentsPresenter, merges a
 * CommentResponse into the presenter's comment list and pushes that list to its view state. invoke
 * only type-checks the listener for kinds 0 and 1 and hands every other kind to jy.H.
 */
package app.playback2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;


import com.evletia.adrama.model.comments.Comment;
import com.evletia.adrama.model.comments.CommentChild;
import com.evletia.adrama.model.comments.CommentResponse;
import com.evletia.adrama.model.comments.CommentShowReplies;
import com.evletia.adrama.presentation.comments.CommentsPresenter;
import com.yandex.mobile.ads.impl.cr0;
import com.yandex.mobile.ads.impl.jy;
import com.yandex.mobile.ads.impl.yc_2;

import dh.FixedSizeSpec;
import dh.SizeSpec;

import ha.SizeUtils;

import hf.CardTab;
import hf.TabbedCardUi;

import java.util.ArrayList;
import java.util.List;

import adapter.ListItem;
import com.google.android.exoplayer2.util.ListenerSet;
import io.reactivex.rxjava3.functions.Consumer;
import rg.TabBinding;
import rg.TabHeightSource;
import rg.TabItem;
import rg.TabsData;
import rg.TabsLayout;
import s.SimpleMap;
import tg.ExpressionResolver;
import app.playback.ItemListSource;

public final class CommentsLoader implements ListenerSet.Event, Consumer, cr0.a_2 {
    public final int kind;
    public final Object source;
    /**
     * In accept, this is matched against the comment id of a CommentShowReplies marker when a page
     * of replies arrives.
     */
    public final int primaryValue;
    /**
     * In accept, zero makes the response replace the whole list and any other value appends to it.
     * In measureItemHeight it serves as a fallback height spec.
     */
    public final int secondaryValue;

    public CommentsLoader(Object source, int primaryValue, int secondaryValue, int kind) {
        this.kind = kind;
        this.source = source;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    /**
     * Returns -1 when the card has no tabs data. Otherwise it returns the page height in pixels
     * plus the layout's collapsible bottom padding, which is 0 when there is no layout. For
     * example, a FixedSizeSpec converting to 120 px with 16 px of padding gives 136.
     */
    public final int measureItemHeight(int position) {
        TabbedCardUi cardUi = ((TabHeightSource) source).tabs.cardUi;
        TabsData tabsData = cardUi.tabsData;
        int height = -1;
        if (tabsData != null) {
            TabsLayout div2View = cardUi.tabsLayout;
            int collapsiblePaddingBottom = div2View != null ? div2View.getCollapsiblePaddingBottom() : 0;
            List divs = ((ItemListSource) cardUi.tabsData).getItems();
            if (position >= 0) {
                divs.size();
            }
            TabItem div = (TabItem) divs.get(position);
            CardTab tab = (CardTab) div;
            SizeSpec divHeight = tab.item.div.getBase().getHeight();
            DisplayMetrics displayMetrics = tab.displayMetrics;
            ExpressionResolver resolver = tab.resolver;
            Integer fixedHeight;
            if (divHeight instanceof FixedSizeSpec) {
                fixedHeight = SizeUtils.toPixelSize(divHeight, displayMetrics, resolver, null);
            } else {
                fixedHeight = null;
            }
            int measured;
            if (fixedHeight != null) {
                measured = fixedHeight;
            } else {
                Integer num = position;
                SimpleMap map = cardUi.tabBindings;
                // Bindings are cached per position, so only the first measurement of a page takes
                // a view from the pool, and later calls rebind that same view.
                TabBinding bindingHolder = (TabBinding) map.getOrDefault(num, null);
                View view;
                if (bindingHolder == null) {
                    ViewGroup group = (ViewGroup) cardUi.viewPool.obtain(cardUi.tabViewTag);
                    bindingHolder = new TabBinding(cardUi, group, div, position);
                    map.put(position, bindingHolder);
                    view = group;
                } else {
                    view = bindingHolder.view;
                }
                bindingHolder.bind();
                // Marks the view as needing layout, so measure recomputes the size of the freshly
                // bound content instead of reusing a cached result for identical specs.
                view.forceLayout();
                // When the height converts to -1, secondaryValue is used as the height spec.
                // Otherwise mode 0 (UNSPECIFIED) lets the view report its own content height.
                int heightSpec = Integer.valueOf(SizeUtils.toPixelSize(tab.item.div.getBase().getHeight(), displayMetrics, resolver, null)).intValue() == -1 ? secondaryValue
                        : View.MeasureSpec.makeMeasureSpec(0, 0);
                // exact width spec
                view.measure(View.MeasureSpec.makeMeasureSpec(primaryValue, 1073741824), heightSpec);
                measured = view.getMeasuredHeight();
            }
            height = measured + collapsiblePaddingBottom;
        }
        return height;
    }

    @Override
    public final void accept(Object response) {
        CommentsPresenter presenter = (CommentsPresenter) this.source;
        CommentResponse commentResponse = (CommentResponse) response;
        List newItems = commentResponse.getItems();
        Comment replyTarget = presenter.replyTarget;
        ArrayList entries = presenter.comments;
        int i = 0;
        if (replyTarget != null) {
            ArrayList replies = new ArrayList<>();
            for (; i < newItems.size(); i++) {
                replies.add(new CommentChild((Comment) newItems.get(i)));
            }
            // The reply target must be present in entries. CommentChild rows below it are removed,
            // and index steps back to stay on the row that slides up. This continues until the
            // marker with id primaryValue is replaced by the replies, so [A, a1, show(A)] with two
            // replies becomes [A, r1, r2].
            for (int index = entries.indexOf(presenter.replyTarget); index < entries.size(); index++) {
                if (entries.get(index) instanceof CommentShowReplies
                        && ((CommentShowReplies) entries.get(index)).getCommentId() == this.primaryValue) {
                    entries.remove(index);
                    entries.addAll(index, replies);
                    break;
                }
                if (entries.get(index) instanceof CommentChild) {
                    entries.remove(index);
                    index--;
                }
            }
            presenter.replyTarget = null;
        } else {
            // A total of -1 leaves lastPage and the endless-scroll page count unchanged.
            if (commentResponse.getTotalPages() != -1) {
                presenter.lastPage = commentResponse.getTotalPages();
                presenter.getViewState().setEndlessListenerTotalPages(commentResponse.getTotalPages());
            }
            if (this.secondaryValue == 0) {
                // Each comment is followed by its own child list, so replies stay directly under
                // their parent.
                entries.clear();
                for (; i < newItems.size(); i++) {
                    entries.add((ListItem) newItems.get(i));
                    if (((Comment) newItems.get(i)).getChild() != null) {
                        entries.addAll(((Comment) newItems.get(i)).getChild());
                    }
                }
            } else {
                for (; i < newItems.size(); i++) {
                    entries.add(new CommentChild((Comment) newItems.get(i)));
                }
            }
        }
        presenter.getViewState().showComments(entries);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).getClass();
                return;
            case 1:
                ((AnalyticsListener) obj).getClass();
                return;
            default:
                yc_2.a_2 listener = (yc_2.a_2) this.source;
                yc_2 event = (yc_2) obj;
                jy.H(listener, this.primaryValue, this.secondaryValue, event);
                return;
        }
    }
}
