package refresh;

/**
 * Only the static type of a null argument; it selects a RefreshCommand constructor in the view
 * states that pass it. Never instantiated.
 */
public interface RefreshTag {
}
