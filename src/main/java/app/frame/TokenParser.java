/*
 * Holds parsing state, a token list with a cursor index and a size, plus shared splitters that cut
 * text at ':' and '*'.
 */
package app.frame;

import base.CharSplitter;

import java.util.ArrayList;

public final class TokenParser {
    public final ArrayList items = new ArrayList<>();
    public int index = 0;
    public int size;

    public static final CharSplitter colonSplitter = CharSplitter.forChar(':');
    public static final CharSplitter starSplitter = CharSplitter.forChar('*');
}
