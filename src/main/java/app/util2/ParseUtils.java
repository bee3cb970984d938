/*
 * Offers small string helpers for parsing text: a bounds-checked character test and a decimal
 * parser for a substring, plus a shared UTC time zone.
 */
package app.util2;

import java.util.TimeZone;

public abstract class ParseUtils {
    public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * An index at or past the end gives false instead of an exception; a negative index still
     * throws from charAt.
     */
    public static boolean matchesCharAt(String src, int index, char ch) {
        if (index >= src.length()) {
            return false;
        }
        return src.charAt(index) == ch;
    }

    /**
     * Parses src[start, end) as unsigned decimal digits, with no sign accepted; an empty range
     * returns 0. The value is built as a negative number and negated at the end, so "x=137;" with
     * range 2 to 5 goes -1, -13, -137 and returns 137. There is no range check, so values beyond
     * int range wrap as Java int arithmetic does.
     */
    public static int parseInt(int start, int end, String src) {
        // Bounds that are reversed or fall outside the string are rejected with the whole source
        // as the message.
        if (start < 0 || end > src.length() || start > end) {
            throw new NumberFormatException(src);
        }
        int i = start;
        int result = 0;
        if (i < end) {
            int digit = Character.digit(src.charAt(i), 10);
            i++;
            if (digit < 0) {
                throw new NumberFormatException("Invalid number: " + src.substring(start, end));
            }
            result = -digit;
        }
        while (i < end) {
            int digit2 = Character.digit(src.charAt(i), 10);
            i++;
            if (digit2 < 0) {
                throw new NumberFormatException("Invalid number: " + src.substring(start, end));
            }
            result = (result * 10) - digit2;
        }
        return -result;
    }
}
