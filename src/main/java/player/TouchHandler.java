package player;

/**
 * Type tag that MainActivity carries. No code in the tree calls a member through it or tests for
 * it, so it declares none.
 */
public interface TouchHandler {
}
