// Stand-in for a Yandex layout library list entry (DivKit, not served): its value.
package ui;

public class j_2 {
    private final Object value;

    public j_2(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }
}
