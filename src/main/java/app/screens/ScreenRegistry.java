/*
 * Holds a single public raw HashMap named screens and nothing else.
 */
package app.screens;

import java.util.HashMap;

public final class ScreenRegistry {
    public HashMap screens;
}
