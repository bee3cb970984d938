// Stand-in for MyTracker (com.my.tracker, not served): internal data class f0_2. Plain stand-in.
package com.my.tracker.obfuscated;

public class f0_2 {
}
