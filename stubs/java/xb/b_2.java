// Stand-in for the Yandex layout library's menu callback (DivKit, not served).
package xb;

public interface b_2 {
}
