// Stand-in for MyTracker (com.my.tracker, not served): internal data class z2_2. Plain stand-in.
package com.my.tracker.obfuscated;

public class z2_2 {
}
