// Stand-in for MyTracker (com.my.tracker, not served): internal data class x1_2. Plain stand-in.
package com.my.tracker.obfuscated;

public class x1_2 {
}
