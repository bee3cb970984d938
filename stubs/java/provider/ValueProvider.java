// Stands in for the value provider app.callbacks.TaggedDelegate implements (the ad SDK's layout library, DivKit, not
// served): get() hands back the value.
package provider;

public interface ValueProvider {
    Object get();
}
