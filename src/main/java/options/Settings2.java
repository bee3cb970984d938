package options;

/**
 * Only the static type of a null argument: it selects a constructor of PresenterFieldBinding in the
 * binders that pass it. Never instantiated.
 */
public interface Settings2 {
}
