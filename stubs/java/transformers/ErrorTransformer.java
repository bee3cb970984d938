// Stand-in for a Firebase error transformer (Firebase, not served): one of the trackers a composite tracker combines.
package transformers;

public interface ErrorTransformer {
}
