// Stands in for an event handler type app.callbacks.TaggedDelegate is registered as (the ad SDK's layout library,
// DivKit, not served). Plain stand-in: the tree calls no member of it.
package events;

public interface EventHandler {
}
