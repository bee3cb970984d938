// Stand-in for myTarget (com.my.target, not served): internal class x8_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class x8_2 {
    public static void y(x8_2 target) {
    }
}
