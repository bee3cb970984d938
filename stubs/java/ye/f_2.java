// Stand-in for the Yandex layout library's input text state (DivKit, not served): the text and the cursor position.
package ye;

public class f_2 {
    public final String text;
    public final int d;

    public f_2(String text, int cursor) {
        this.text = text;
        this.d = cursor;
    }

    public String j() {
        return text;
    }
}
