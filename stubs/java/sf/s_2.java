// Stand-in for the Yandex layout library's variable (DivKit, not served): its name and value.
package sf;

public class s_2 {
    public final String name;
    protected Object value;

    public s_2(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String a() {
        return name;
    }

    public Object b() {
        return value;
    }
}
