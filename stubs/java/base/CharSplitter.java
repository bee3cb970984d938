// Stands in for Guava's Splitter (Guava 31.1, served; final there) as app.frame.TokenParser names it: forChar(c) is
// Splitter.on(c), and the real splitter does the splitting.
package base;

import com.google.common.base.Splitter;

public final class CharSplitter {
    public final Splitter splitter;

    private CharSplitter(Splitter splitter) {
        this.splitter = splitter;
    }

    public static CharSplitter forChar(char separator) {
        return new CharSplitter(Splitter.on(separator));
    }
}
