// Stand-in for a Yandex layout library provider (DivKit, not served).
package fh;

public interface b_2<T> {
    T get();
}
