// Stand-in for the Yandex layout library's Kotlin helpers as the video player code calls them (DivKit, not served):
// the children of container divs with their resolvers, and the null/equality checks, which hand on to Kotlin's
// Intrinsics (kotlin-stdlib, served).
package util;

import java.util.ArrayList;
import java.util.List;

import div.ContainerItem;
import div.GalleryItem;
import div.GridItem;
import div.ItemHolder;
import div.PagerItem;
import items.ResolvedItem;
import kotlin.jvm.internal.Intrinsics;
import tg.ExpressionResolver;

public final class Extensions {
    private Extensions() {
    }

    public static void checkNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static List<ResolvedItem> containerItems(ContainerItem item, ExpressionResolver resolver) {
        return resolved(item.items, resolver);
    }

    public static List<ResolvedItem> galleryItems(GalleryItem item, ExpressionResolver resolver) {
        return resolved(item.items, resolver);
    }

    public static List<ResolvedItem> pagerItems(PagerItem item, ExpressionResolver resolver) {
        return resolved(item.items, resolver);
    }

    public static List<ItemHolder> gridItems(GridItem item) {
        return item.items;
    }

    private static List<ResolvedItem> resolved(List<ItemHolder> items, ExpressionResolver resolver) {
        List<ResolvedItem> result = new ArrayList<>(items.size());
        for (ItemHolder holder : items) {
            result.add(new ResolvedItem(holder, resolver));
        }
        return result;
    }
}
