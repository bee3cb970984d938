package app.download;

/**
 * Only the static type of a null argument: it selects a constructor of TabPresenterField in the
 * binders that pass it. Never instantiated.
 */
public interface OrderRouter {
}
