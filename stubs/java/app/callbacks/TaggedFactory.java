// Stands in for the folded library class whose kind-20 instance app.callbacks.BaseConstants keeps as its default
// (its library is not served). Plain stand-in: it keeps its kind; the tree calls no other member.
package app.callbacks;

public class TaggedFactory {
    public final int kind;

    public TaggedFactory(int kind) {
        this.kind = kind;
    }
}
