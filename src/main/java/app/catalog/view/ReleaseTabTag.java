package app.catalog.view;

/**
 * Only the static type of a null argument: it selects a constructor of ViewDispatchCommand in the view states
 * that pass it. Never instantiated.
 */
public interface ReleaseTabTag {
}
