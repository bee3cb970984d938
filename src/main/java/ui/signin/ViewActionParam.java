package ui.signin;

/**
 * Only the static type of a null argument: it selects a constructor of DisplayCommand in the view states
 * that pass it. Never instantiated.
 */
public interface ViewActionParam {
}
