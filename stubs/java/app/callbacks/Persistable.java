// Stands in for the library interface that the copied library class app.callbacks.BaseConstants implements (its
// library is not served). Plain stand-in: the tree calls no member of it.
package app.callbacks;

public interface Persistable {
}
