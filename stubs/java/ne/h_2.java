// Stand-in for the Yandex layout library's two-way variable binding (DivKit, not served): told a new value, and given
// the listener for changes from the view.
package ne;

public interface h_2<T> {
    void a(T value);

    void j(i_2 listener);
}
