/*
 * Depth-first search of an item tree for the first VideoItem whose id equals the given id.
 * Children are visited in list order and the first match ends the search. Container, gallery and
 * pager children each come with their own resolver, which is passed down. Grid, tabs, custom and
 * state children reuse the caller's resolver. A video with another id, or an item of any other
 * type, yields null.
 */
package videoplayer;

import div.ContainerItem;
import div.CustomItem;
import div.GalleryItem;
import div.GridItem;
import div.ItemBase;
import div.ItemHolder;
import div.PagerItem;
import div.StateEntry;
import div.StateItem;
import div.TabEntry;
import div.TabsItem;
import div.VideoItem;

import tg.ExpressionResolver;

import items.ResolvedItem;

import java.util.List;

import util.Extensions;

public final class VideoSourceFinder {
	public final SourceCache cache;

	public VideoSourceFinder(SourceCache cache) {
		this.cache = cache;
	}

	public static VideoItem findVideoById(ItemBase item, String id, ExpressionResolver resolver) {
		if (item instanceof VideoItem) {
			// A video is a leaf: only its own id is compared and nothing below it is searched.
			return Extensions.areEqual(item.getId(), id) ? (VideoItem) item : null;
		}
		if (item instanceof ContainerItem) {

			// Each child is searched with the resolver paired with it in its ResolvedItem rather
			// than the parent's.
			List<ResolvedItem> children = Extensions.containerItems((ContainerItem) item, resolver);
			for (ResolvedItem child : children) {
				VideoItem jobject = findVideoById(child.holder.getBase(), id, child.resolver);
				if (jobject != null) {
					return jobject;
				}
			}

			return null;
		}
		if (item instanceof GalleryItem) {

			List<ResolvedItem> children = Extensions.galleryItems((GalleryItem) item, resolver);
			for (ResolvedItem child : children) {
				VideoItem jobject = findVideoById(child.holder.getBase(), id, child.resolver);
				if (jobject != null) {
					return jobject;
				}
			}

			return null;
		}
		if (item instanceof GridItem) {

			List<ItemHolder> children = Extensions.gridItems((GridItem) item);
			for (ItemHolder child : children) {
				VideoItem jobject = findVideoById(child.getBase(), id, resolver);
				if (jobject != null) {
					return jobject;
				}
			}

			return null;
		}
		if (item instanceof PagerItem) {

			List<ResolvedItem> children = Extensions.pagerItems((PagerItem) item, resolver);
			for (ResolvedItem child : children) {
				VideoItem jobject = findVideoById(child.holder.getBase(), id, child.resolver);
				if (jobject != null) {
					return jobject;
				}
			}

			return null;
		}
		if (item instanceof TabsItem) {

			List<TabEntry> children = ((TabsItem) item).items;
			for (TabEntry child : children) {
				VideoItem jobject = findVideoById(child.holder.getBase(), id, resolver);
				if (jobject != null) {
					return jobject;
				}
			}

			return null;
		}
		if (item instanceof CustomItem) {

			List<ItemHolder> children = ((CustomItem) item).items;
			// A custom item may have no children list, so null is treated as no children.
			if (children != null) {
				for (ItemHolder child : children) {
					VideoItem jobject = findVideoById(child.getBase(), id, resolver);
					if (jobject != null) {
						return jobject;
					}
				}
			}

			return null;
		}
		if (item instanceof StateItem) {
			List<StateEntry> children = ((StateItem) item).states;
			for (StateEntry city : children) {
				ItemHolder container = city.holder;
				// States with no holder or no base item are skipped, so they do not stop the
				// search of later states.
				if (container == null) continue;
				ItemBase iDiv = container.getBase();
				if (iDiv == null) continue;
				try {
					VideoItem jobject = findVideoById(iDiv, id, resolver);
					if (jobject != null) {
						return jobject;
					}
				} catch (Throwable tr) {
					throw tr;
				}
			}
		}

		// Reached for unsupported item types and for a state item whose states hold no match.
		return null;
	}
}
